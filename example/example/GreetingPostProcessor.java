package example;

import com.google.gson.JsonObject;
import com.hcl.voltmx.middleware.api.processor.manager.FabricRequestManager;
import com.hcl.voltmx.middleware.api.processor.manager.FabricResponseManager;
import com.hcl.voltmx.middleware.common.objectservice.ObjectServicePostProcessor;

/**
 * Sample custom code: adds a greeting built from the name the pre-processor kept in the session to
 * the backend's answer, and a response header.
 */
public class GreetingPostProcessor implements ObjectServicePostProcessor {

    @Override
    public void execute(FabricRequestManager requestManager, FabricResponseManager responseManager) {
        // getAsJsonObject throws if the backend's answer is not a JSON object.
        JsonObject answer = responseManager.getPayloadHandler().getPayloadAsJson().getAsJsonObject();
        // If the session has no name, concatenation gives "Hello, null!".
        answer.addProperty("greeting", "Hello, " + requestManager.getSessionHandler().getAttribute("name") + "!");
        responseManager.getPayloadHandler().updatePayloadAsJson(answer);
        // Added to the response headers, which the filter copies out after the chain.
        responseManager.getHeadersHandler().addHeader("X-Post-Processed", "true");
    }
}

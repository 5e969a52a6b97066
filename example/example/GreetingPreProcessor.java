package example;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hcl.voltmx.middleware.api.processor.FabricRequestChain;
import com.hcl.voltmx.middleware.api.processor.manager.FabricRequestManager;
import com.hcl.voltmx.middleware.api.processor.manager.FabricResponseManager;
import com.hcl.voltmx.middleware.common.objectservice.ObjectServicePreProcessor;
import com.hcl.voltmx.middleware.exceptions.Opstatus;

import javax.servlet.http.HttpServletResponse;

/**
 * Sample custom code: requires a non-blank "name" in the JSON payload. Without one it answers an
 * error payload and stops the chain; with one it keeps the name in the session, adds a request
 * header and goes on.
 */
public class GreetingPreProcessor implements ObjectServicePreProcessor {

    @Override
    public void execute(FabricRequestManager requestManager, FabricResponseManager responseManager,
            FabricRequestChain chain) {
        JsonElement payload = requestManager.getPayloadHandler().getPayloadAsJson();
        // A missing or non-object payload counts as a missing name.
        JsonElement name = payload != null && payload.isJsonObject() ? payload.getAsJsonObject().get("name") : null;
        // The name must be a non-blank primitive. {"name":null} fails because JSON null is not a
        // primitive, while {"name":5} passes as "5".
        if (name == null || !name.isJsonPrimitive() || name.getAsString().isBlank()) {
            JsonObject error = new JsonObject();
            error.addProperty("opstatus", Opstatus.CONTROLLER_MANDATORY_PARAMS_MISSING.getCode());
            error.addProperty("errmsg", Opstatus.CONTROLLER_MANDATORY_PARAMS_MISSING.getMessage() + " (name)");
            // Returning without chain.execute() means neither the backend nor the post-processor
            // runs for this request.
            responseManager.getHttpServletResponse().setStatus(HttpServletResponse.SC_BAD_REQUEST);
            responseManager.getPayloadHandler().updatePayloadAsJson(error);
            return;
        }
        // Kept in the session so GreetingPostProcessor can build the greeting.
        requestManager.getSessionHandler().setAttribute("name", name.getAsString());
        requestManager.getHeadersHandler().addHeader("X-Greeting-Checked", "true");
        // Called last, so the backend sees the session value and the added header.
        chain.execute();
    }
}

/*
 * Checks three contracts: lambdas for the older single-method interfaces can be used through their
 * "2" interfaces, enum lookups by name and their fallbacks, and ServiceOutputWrapper as a live
 * view that cannot be changed. The casts let each lambda implement the older interface. The calls
 * through the newer method, with the extra arguments passed as null, show those methods delegate
 * to the older one.
 */
package com.hcl.voltmx.middleware.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hcl.voltmx.middleware.api.OperationSecurityLevel;
import com.hcl.voltmx.middleware.api.ServiceOutputWrapper;
import com.hcl.voltmx.middleware.dataobject.Result;
import com.hcl.voltmx.middleware.registry.vo.Header;
import com.hcl.voltmx.middleware.registry.vo.ServiceOutput;

import java.util.HashMap;

import org.junit.jupiter.api.Test;

class ContractsTest {

    @Test
    void oneFormImplementationsAnswerThroughTheNewerForm() throws Exception {
        // invoke("get", two-element array) delegates to the lambda: "get" + 2 gives "get2".
        JavaService2 service = (JavaService) (methodId, inputs) -> methodId + inputs.length;
        assertEquals("get2", service.invoke("get", new Object[2], null, null));

        // The input holds "go", so the delegated lambda returns true. The post-processor must
        // return the very Result it received.
        DataPreProcessor2 pre = (DataPreProcessor) (inputMap, request, result) -> inputMap.containsKey("go");
        HashMap<String, String> input = new HashMap<>();
        input.put("go", "1");
        assertTrue(pre.execute(input, null, null, new Result()));

        Result result = new Result();
        DataPostProcessor2 post = (DataPostProcessor) (r, request) -> r;
        assertSame(result, post.execute(result, null, null));

        URLProvider2 urlProvider = (URLProvider) (url, request) -> url + "/v2";
        assertEquals("http://h/v2", urlProvider.execute("http://h", null, null, null, null));
    }

    @Test
    void enumsAreLookedUpByName() {
        // The lookup ignores case, so "PartialUpdate" finds partialupdate, and an unknown name
        // gives null.
        assertEquals(ActionType.partialupdate, ActionType.getActionType("PartialUpdate"));
        assertNull(ActionType.getActionType("merge"));

        assertEquals(OperationSecurityLevel.PUBLIC, OperationSecurityLevel.fromString("PUBLIC"));
        // "authorized_app" maps to ANONYMOUS_APP_USER. Unknown text and null both fall back to
        // AUTHENTICATED_APP_USER.
        assertEquals(OperationSecurityLevel.ANONYMOUS_APP_USER, OperationSecurityLevel.fromString("authorized_app"));
        assertEquals(OperationSecurityLevel.AUTHENTICATED_APP_USER, OperationSecurityLevel.fromString("unknown"));
        assertEquals(OperationSecurityLevel.AUTHENTICATED_APP_USER, OperationSecurityLevel.fromString(null));
        assertTrue(OperationSecurityLevel.isAuthenticatedAppUser(null));
        assertFalse(OperationSecurityLevel.isPublic("PUBLIC"));
    }

    @Test
    void serviceOutputWrapperIsALiveReadOnlyView() {
        ServiceOutput output = new ServiceOutput();
        ServiceOutputWrapper wrapper = new ServiceOutputWrapper(output);
        // A header added to the output after wrapping is visible through the wrapper, and adding
        // to the wrapper's params list throws.
        output.getHeaders().add(new Header());

        assertEquals(1, wrapper.getHeaders().size());
        assertThrows(UnsupportedOperationException.class, () -> wrapper.getParams().add(null));
    }
}

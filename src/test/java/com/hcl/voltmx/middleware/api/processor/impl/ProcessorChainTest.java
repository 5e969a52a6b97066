/*
 * Drives FabricPreprocessorsChain and FabricRequestChainImpl over a mock POST request that carries
 * a JSON body, a header and a query string. Pre-processors run in list order, and each passes
 * control on by calling chain.execute(). After the last one, the backend FilterChain reads what
 * the pre-processors left in the request manager's handlers and writes a JSON answer into
 * responsePayload. Post-processors then edit that payload and the response headers. trace records
 * the order of steps, and the supplier's post-processor timings show whether the post stage ran.
 * JUnit makes a new instance per test, so requests, managers and trace are never shared between
 * tests.
 */
package com.hcl.voltmx.middleware.api.processor.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hcl.voltmx.middleware.api.MWSupplier;
import com.hcl.voltmx.middleware.api.processor.FabricRequestChain;
import com.hcl.voltmx.middleware.api.processor.manager.FabricRequestManager;
import com.hcl.voltmx.middleware.api.processor.manager.FabricResponseManager;
import com.hcl.voltmx.middleware.api.processor.manager.FoundryRequestManager;
import com.hcl.voltmx.middleware.api.processor.manager.FoundryResponseManager;
import com.hcl.voltmx.middleware.api.processor.manager.impl.FabricRequestManagerImpl;
import com.hcl.voltmx.middleware.api.processor.manager.impl.FabricResponseManagerImpl;
import com.hcl.voltmx.middleware.common.objectservice.ObjectServicePostProcessor;
import com.hcl.voltmx.middleware.common.objectservice.ObjectServicePreProcessor;
import com.hcl.voltmx.middleware.utilities.MiddlewarePayloadParsingUtil;
import com.hcl.voltmx.mobilefabric.exceptions.MobileFabricRuntimeException;

import java.io.ByteArrayOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.servlet.FilterChain;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

import standin.InMemoryCache;
import standin.StandInGateway;
import standin.StandInServicesManager;
import standin.StandInSupplier;

class ProcessorChainTest {

    private final MockHttpServletRequest request = new MockHttpServletRequest("POST", "/services/data/v1/Orders/objects/Order");

    private final MockHttpServletResponse response = new MockHttpServletResponse();

    /**
     * getPostProcessorNanos is expected to gain one entry whenever the post stage runs, whatever
     * the number of post-processors, and none when the backend is skipped.
     */
    private final StandInSupplier supplier = new StandInSupplier(new StandInServicesManager(
            new StandInGateway(Map.of(), Map.of(), Map.of(), Map.of()), new InMemoryCache(), null));

    /**
     * The backend writes into this same object and responseManager reads from it, so
     * post-processors and the write assertions see the backend's answer.
     */
    private final ResponsePayloadHandlerImpl responsePayload = new ResponsePayloadHandlerImpl();

    /**
     * Assigned in the constructor after the request is filled in. The backend lambda reads it only
     * when it is called.
     */
    private FabricRequestManager requestManager;

    private FabricResponseManager responseManager;

    private final List<String> trace = new ArrayList<>();

    /**
     * Headers and query parameters are copied out of the request when the managers are built, so
     * body, header and query string must be set first.
     */
    ProcessorChainTest() {
        request.setContentType("application/json");
        request.setContent("{\"name\":\"Ada\"}".getBytes(StandardCharsets.UTF_8));
        request.addHeader("X-Client", "web");
        request.setQueryString("page=2");
        // Makes the supplier available under MWSupplier.NAME in the servlet context.
        request.getServletContext().setAttribute(MWSupplier.NAME, supplier);

        Headers headers = new Headers();
        // Copies each header name with its first value into a Headers object.
        Collections.list(request.getHeaderNames()).forEach(name -> headers.addHeader(name, request.getHeader(name)));
        requestManager = new FabricRequestManagerImpl(supplier.getServicesManager(request),
                new RequestPayloadHandlerImpl(request, new RequestPayload()), new HeadersHandlerImpl(headers),
                new SessionHandlerImpl(request.getSession()),
                new QueryParamsHandlerImpl(MiddlewarePayloadParsingUtil.parseQueryParams(request.getQueryString())), request);
        // The response side gets its own empty Headers, separate from the request headers.
        responseManager = new FabricResponseManagerImpl(responsePayload, new HeadersHandlerImpl(new Headers()), response);
    }

    /** The backend: answers with what the pre-processors left in the request handlers. */
    private final FilterChain backend = (req, res) -> {
        JsonObject answer = new JsonObject();
        answer.add("payload", requestManager.getPayloadHandler().getPayloadAsJson());
        // The header was added as "X-Client" but is read as "x-client". The expected "web" shows
        // the lookup ignores case.
        answer.addProperty("client", requestManager.getHeadersHandler().getHeader("x-client"));
        answer.addProperty("added", requestManager.getHeadersHandler().getHeader("X-Added"));
        answer.addProperty("page", requestManager.getQueryParamsHandler().getParameter("page"));
        // "sort" and "added" are null unless a pre-processor set them, and addProperty then stores
        // a JSON null.
        answer.addProperty("sort", requestManager.getQueryParamsHandler().getParameter("sort"));
        answer.addProperty("user", (String) requestManager.getSessionHandler().getAttribute("user"));
        trace.add("backend");
        responsePayload.setMiddlewareResponse(new ResponseData(answer.toString()));
    };

    /**
     * The post-processor deque goes to FabricRequestChainImpl, which runs the backend and then the
     * post-processors. The pre-processor deque goes to the chain that is executed first.
     */
    private void run(List<ObjectServicePreProcessor> pre, List<ObjectServicePostProcessor> post) {
        FabricRequestChain chain = new FabricRequestChainImpl(request, response, backend, requestManager,
                responseManager, new ArrayDeque<>(post));
        new FabricPreprocessorsChain(requestManager, responseManager, chain, new ArrayDeque<>(pre)).execute();
    }

    /**
     * With callChain false the pre-processor ends the chain, so later pre-processors, the backend
     * and post-processors never run.
     */
    private ObjectServicePreProcessor pre(String name, boolean callChain) {
        return new ObjectServicePreProcessor() {
            @Override
            public void execute(FabricRequestManager requestManager, FabricResponseManager responseManager,
                    FabricRequestChain chain) {
                trace.add(name);
                if (callChain) {
                    chain.execute();
                }
            }
        };
    }

    @Test
    void preProcessorsBackendAndPostProcessorRunInOrder() {
        ObjectServicePreProcessor first = new ObjectServicePreProcessor() {
            @Override
            public void execute(FabricRequestManager req, FabricResponseManager res, FabricRequestChain chain) {
                trace.add("pre1");
                req.getHeadersHandler().addHeader("X-Added", "yes");
                req.getQueryParamsHandler().addParameter("sort", "asc");
                chain.execute();
            }
        };
        // This one implements the overload typed with Foundry managers and chain. The expected
        // trace shows the chain still calls it after first.
        ObjectServicePreProcessor second = new ObjectServicePreProcessor() {
            @Override
            public void execute(FoundryRequestManager req, FoundryResponseManager res,
                    com.hcl.voltmx.middleware.api.processor.FoundryRequestChain chain) {
                trace.add("pre2");
                // Reads name "Ada" from the body into the session, then adds checked:true and
                // writes the payload back for the backend to read.
                JsonObject payload = req.getPayloadHandler().getPayloadAsJson().getAsJsonObject();
                req.getSessionHandler().setAttribute("user", payload.get("name").getAsString());
                payload.addProperty("checked", true);
                req.getPayloadHandler().updatePayloadAsJson(payload);
                chain.execute();
            }
        };
        ObjectServicePostProcessor post = new ObjectServicePostProcessor() {
            @Override
            public void execute(FabricRequestManager req, FabricResponseManager res) {
                trace.add("post");
                JsonObject answer = res.getPayloadHandler().getPayloadAsJson().getAsJsonObject();
                answer.addProperty("greeting", "hello " + req.getSessionHandler().getAttribute("user"));
                res.getPayloadHandler().updatePayloadAsJson(answer);
                res.getHeadersHandler().addHeader("X-Post", "done");
            }
        };

        run(Arrays.asList(first, second), Arrays.asList(post));

        assertEquals(List.of("pre1", "pre2", "backend", "post"), trace);
        // Worked result: the payload edited by pre2, client from the header, added and sort from
        // pre1, page "2" from the query string, user from the session, and greeting added by the
        // post-processor.
        JsonObject expected = JsonParser.parseString("{\"payload\":{\"name\":\"Ada\",\"checked\":true},\"client\":\"web\","
                + "\"added\":\"yes\",\"page\":\"2\",\"sort\":\"asc\",\"user\":\"Ada\",\"greeting\":\"hello Ada\"}").getAsJsonObject();
        StringWriter chars = new StringWriter();
        // Both write overloads, characters and bytes, must produce the same JSON.
        responsePayload.write(new PrintWriter(chars));
        assertEquals(expected, JsonParser.parseString(chars.toString()));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        responsePayload.write(bytes);
        assertEquals(expected, JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)));
        assertEquals("done", responseManager.getHeadersHandler().getHeader("x-post"));
        assertEquals(1, supplier.getPostProcessorNanos().size());
    }

    @Test
    void preProcessorThatAnswersItselfSkipsTheBackend() {
        // pre1 does not call the chain, so the trace stops at pre1 and no post-stage timing is
        // recorded.
        run(Arrays.asList(pre("pre1", false), pre("pre2", true)), new ArrayList<>());
        assertEquals(List.of("pre1"), trace);
        assertTrue(supplier.getPostProcessorNanos().isEmpty());
    }

    @Test
    void failingPostProcessorLeavesTheErrorPayload() {
        ObjectServicePostProcessor failing = new ObjectServicePostProcessor() {
            @Override
            public void execute(FabricRequestManager req, FabricResponseManager res) {
                throw new IllegalStateException("post failed");
            }
        };
        ObjectServicePostProcessor never = new ObjectServicePostProcessor() {
            @Override
            public void execute(FabricRequestManager req, FabricResponseManager res) {
                trace.add("never");
            }
        };

        // The failing post-processor's exception replaces the payload with opstatus 16001 and an
        // errmsg naming its class. The later post-processor is skipped, and one timing is still
        // recorded.
        run(Arrays.asList(pre("pre", true)), Arrays.asList(failing, never));

        JsonObject payload = responsePayload.getPayloadAsJson().getAsJsonObject();
        assertEquals(16001, payload.get("opstatus").getAsInt());
        assertTrue(payload.get("errmsg").getAsString().contains(failing.getClass().getName()));
        assertFalse(trace.contains("never"));
        assertEquals(1, supplier.getPostProcessorNanos().size());
    }

    @Test
    void failingPreProcessorEndsInChainProcessingFailed() {
        ObjectServicePreProcessor failing = new ObjectServicePreProcessor() {
            @Override
            public void execute(FabricRequestManager req, FabricResponseManager res, FabricRequestChain chain) {
                throw new IllegalStateException("pre failed");
            }
        };
        // Built directly so the test keeps a handle on the preprocessors chain and can ask it
        // which class failed.
        FabricRequestChain chain = new FabricRequestChainImpl(request, response, backend, requestManager,
                responseManager, new ArrayDeque<>());
        FabricPreprocessorsChain preprocessors = new FabricPreprocessorsChain(requestManager, responseManager, chain,
                new ArrayDeque<>(Arrays.asList(pre("pre", true), failing)));

        // The first pre-processor passes on and the second throws. The exception must come out as
        // code 16006, with the failing class recorded and the backend never reached.
        MobileFabricRuntimeException e = assertThrows(MobileFabricRuntimeException.class, preprocessors::execute);

        assertEquals("16006", e.getErrorCode());
        assertEquals(failing.getClass().getName(), preprocessors.getFailedPreProcessorClass());
        assertFalse(trace.contains("backend"));
    }

    @Test
    void writingWithoutAResponseRaisesIncorrectPreProcessor() {
        // Writing before any setMiddlewareResponse must throw 16007.
        MobileFabricRuntimeException e = assertThrows(MobileFabricRuntimeException.class,
                () -> responsePayload.write(new ByteArrayOutputStream()));
        assertEquals("16007", e.getErrorCode());
    }
}

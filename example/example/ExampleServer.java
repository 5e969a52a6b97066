/*
 * Runs an embedded Jetty server that carries one object service request through the middleware's
 * processing classes. main does the start-up work first: it sets the middleware home, loads
 * configuration and registers a supplier of the services manager. Only then does it start serving.
 * For each request, ObjectServiceFilter builds the request and response managers and runs the
 * pre-processor chain. That chain is handed a backend chain holding the Jetty filter chain and the
 * post-processor queue. BackendServlet is therefore reached only through that chain. It finds its
 * inputs in two request attributes the filter sets beforehand, and it leaves its JSON in the
 * shared response payload handler. Once the chain returns, the filter copies the collected headers
 * and that payload onto the servlet response.
 */
package example;

import com.google.gson.JsonObject;
import com.hcl.voltmx.middleware.api.MWSupplier;
import com.hcl.voltmx.middleware.api.ServicesManagerHelper;
import com.hcl.voltmx.middleware.api.processor.HeadersHandler;
import com.hcl.voltmx.middleware.api.processor.impl.FabricPreprocessorsChain;
import com.hcl.voltmx.middleware.api.processor.impl.FabricRequestChainImpl;
import com.hcl.voltmx.middleware.api.processor.impl.Headers;
import com.hcl.voltmx.middleware.api.processor.impl.HeadersHandlerImpl;
import com.hcl.voltmx.middleware.api.processor.impl.QueryParamsHandlerImpl;
import com.hcl.voltmx.middleware.api.processor.impl.RequestPayload;
import com.hcl.voltmx.middleware.api.processor.impl.RequestPayloadHandlerImpl;
import com.hcl.voltmx.middleware.api.processor.impl.ResponseData;
import com.hcl.voltmx.middleware.api.processor.impl.ResponsePayloadHandlerImpl;
import com.hcl.voltmx.middleware.api.processor.impl.SessionHandlerImpl;
import com.hcl.voltmx.middleware.api.processor.manager.FabricRequestManager;
import com.hcl.voltmx.middleware.api.processor.manager.impl.FabricRequestManagerImpl;
import com.hcl.voltmx.middleware.api.processor.manager.impl.FabricResponseManagerImpl;
import com.hcl.voltmx.middleware.common.ConfigConstants;
import com.hcl.voltmx.middleware.common.objectservice.ObjectServicePostProcessor;
import com.hcl.voltmx.middleware.common.objectservice.ObjectServicePreProcessor;
import com.hcl.voltmx.middleware.dataobject.JSONToResult;
import com.hcl.voltmx.middleware.dataobject.Record;
import com.hcl.voltmx.middleware.dataobject.Result;
import com.hcl.voltmx.middleware.dataobject.ResultToJSON;
import com.hcl.voltmx.middleware.utilities.ConfigPathUtil;
import com.hcl.voltmx.middleware.utilities.ConfigUtility;
import com.hcl.voltmx.middleware.utilities.MiddlewarePayloadParsingUtil;
import com.hcl.voltmx.mobilefabric.exceptions.MobileFabricRuntimeException;

import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import standin.InMemoryCache;
import standin.StandInGateway;
import standin.StandInResponse;
import standin.StandInServicesManager;
import standin.StandInSupplier;

/**
 * The example: plays the integration server's part for one object service. It does the server's
 * start-up, then runs {@link GreetingPreProcessor}, the backend and {@link GreetingPostProcessor}
 * for every request to {@link #PATH}, on embedded Jetty bound to 127.0.0.1 on the port given by
 * the system property example.port (default 8080).
 */
public final class ExampleServer {

    /** The one object service path the example serves. */
    public static final String PATH = "/services/data/v1/Orders/objects/Order";

    /**
     * Request attribute key under which the filter leaves the request manager for BackendServlet;
     * both sides must use this same constant, or the servlet reads null.
     */
    private static final String REQUEST_MANAGER = "example.requestManager";
    /**
     * Request attribute key for the response payload handler; the servlet stores its JSON in that
     * object, and the filter later writes the same object to the client.
     */
    private static final String STREAM_WRITER = "example.streamWriter";

    /**
     * Configuration and the supplier are set up before server.start so that the first request
     * already finds them; join then blocks the main thread until the server stops.
     */
    public static void main(String[] args) throws Exception {
        // What the server does at start-up: middleware home, configuration, the supplier.
        String home = System.getProperty(ConfigConstants.MIDDLEWARE_HOME_PROPERTY);
        // When the middleware home property is absent, a fresh temporary directory is created, so
        // each run without the property gets a new, empty home.
        ConfigPathUtil.setMiddlewareHome(home != null ? home : Files.createTempDirectory("middleware-home").toString());
        ConfigUtility.initializeConfig(null, new HashMap<>());
        // The gateway answers from these fixed maps, so every request is served for the same user
        // and application.
        MWSupplier supplier = new StandInSupplier(new StandInServicesManager(
                new StandInGateway(Map.of("sub", "demo-user", "_app", "orders-app"), Map.of("app_name", "orders"),
                        Map.of(), Map.of()),
                new InMemoryCache(), null, "Orders"));
        // The supplier is registered globally here and is also stored as a servlet context
        // attribute below, so a lookup by context or by request finds the same manager.
        ServicesManagerHelper.setServicesManagerSupplier(supplier);

        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        // Binding to the loopback address keeps the server unreachable from other hosts.
        connector.setHost("127.0.0.1");
        // Integer.getInteger yields 8080 when the property is missing or not a number; with port 0
        // the system picks a free port, which is why the message prints getLocalPort.
        connector.setPort(Integer.getInteger("example.port", 8080));
        server.addConnector(connector);
        // Sessions are enabled because the filter calls request.getSession(), and the
        // pre-processor keeps the name there for the post-processor to read.
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        context.setAttribute(MWSupplier.NAME, supplier);
        // Only plain REQUEST dispatches to this exact path pass through the filter; forwards and
        // includes to it would bypass the processing chain.
        context.addFilter(new FilterHolder(new ObjectServiceFilter()), PATH, EnumSet.of(DispatcherType.REQUEST));
        // The servlet is mapped to the same path as the filter, but it runs only if the processing
        // chain reaches it through the filter chain.
        context.addServlet(new ServletHolder(new BackendServlet()), PATH);
        server.setHandler(context);
        server.start();
        System.out.println("Object service at http://127.0.0.1:" + connector.getLocalPort() + PATH);
        server.join();
    }

    /** Joins the library's request-processing classes around the backend, as the server does. */
    static final class ObjectServiceFilter implements Filter {

        /**
         * The filter never calls filterChain.doFilter itself; it hands filterChain to the backend
         * chain, so whether the backend runs is decided by the pre-processors.
         */
        @Override
        public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain)
                throws IOException {
            HttpServletRequest request = (HttpServletRequest) servletRequest;
            HttpServletResponse response = (HttpServletResponse) servletResponse;
            Headers requestHeaders = new Headers();
            // Every incoming header is copied; for a header sent several times, getHeader gives
            // only its first value.
            Collections.list(request.getHeaderNames()).forEach(name -> requestHeaders.addHeader(name, request.getHeader(name)));
            // The body is collected here rather than streamed, so post-processors can still change
            // it before it is written at the end.
            ResponsePayloadHandlerImpl responsePayload = new ResponsePayloadHandlerImpl();
            HeadersHandler responseHeaders = new HeadersHandlerImpl(new Headers());
            // The content type is set before any branch writes, so both the normal answer and the
            // error JSON go out as application/json.
            response.setContentType("application/json");
            try {
                FabricRequestManager requestManager = new FabricRequestManagerImpl(
                        ServicesManagerHelper.getServicesManager(request),
                        new RequestPayloadHandlerImpl(request, new RequestPayload()),
                        new HeadersHandlerImpl(requestHeaders), new SessionHandlerImpl(request.getSession()),
                        new QueryParamsHandlerImpl(MiddlewarePayloadParsingUtil.parseQueryParams(request.getQueryString())),
                        request);
                FabricResponseManagerImpl responseManager = new FabricResponseManagerImpl(responsePayload, responseHeaders, response);
                // Both attributes must be set before the chain runs, because BackendServlet reads
                // them while the chain is executing.
                request.setAttribute(REQUEST_MANAGER, requestManager);
                request.setAttribute(STREAM_WRITER, responsePayload);
                // The backend chain takes the post-processor queue, so post-processing follows the
                // backend step within the same chain.
                FabricRequestChainImpl backendChain = new FabricRequestChainImpl(request, response, filterChain,
                        requestManager, responseManager, new ArrayDeque<ObjectServicePostProcessor>(List.of(new GreetingPostProcessor())));
                // Pre-processors run first; GreetingPreProcessor returns without calling
                // chain.execute when the name is missing, so its error payload is what gets
                // written below.
                new FabricPreprocessorsChain(requestManager, responseManager, backendChain,
                        new ArrayDeque<ObjectServicePreProcessor>(List.of(new GreetingPreProcessor()))).execute();
                // Headers are copied only after the chain returns, so headers that post-processors
                // added, such as X-Post-Processed, reach the client; setHeader replaces any
                // existing value of the same name.
                responseHeaders.getHeaderNames().forEach(name -> response.setHeader(name, responseHeaders.getHeader(name)));
                // The payload is written last, after all headers, because writing to the output
                // stream can commit the response.
                responsePayload.write(response.getOutputStream());
            } catch (MobileFabricRuntimeException e) {
                // A MobileFabricRuntimeException becomes a JSON error body answered with status
                // 500; its string code is parsed into a number for opstatus, so "8009" is sent as
                // 8009.
                JsonObject error = new JsonObject();
                error.addProperty("opstatus", Integer.valueOf(e.getErrorCode()));
                error.addProperty("errmsg", e.getMessage());
                response.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
                response.getWriter().write(error.toString());
            } catch (Exception e) {
                // Any other failure is wrapped in an IOException, since that is the only checked
                // exception this doFilter declares.
                throw new IOException(e);
            }
        }
    }

    /** The backend: builds a Result from the input as the pre-processors left it. */
    static final class BackendServlet extends HttpServlet {

        private static final long serialVersionUID = 1L;

        /**
         * Overriding service gives every HTTP method the same handling.
         */
        @Override
        protected void service(HttpServletRequest request, HttpServletResponse response) throws ServletException {
            // Precondition: the filter has already set this attribute for the current request.
            FabricRequestManager requestManager = (FabricRequestManager) request.getAttribute(REQUEST_MANAGER);
            // The result is built from the payload as the pre-processors left it, not from the raw
            // request body.
            Result result = JSONToResult.convert(requestManager.getPayloadHandler().getPayloadAsJson().toString());
            // The "headers" record lists the request headers as the pre-processors left them, so a
            // header a pre-processor added, such as X-Greeting-Checked, appears in the answer.
            Record headers = new Record();
            headers.setId("headers");
            HeadersHandler requestHeaders = requestManager.getHeadersHandler();
            requestHeaders.getHeaderNames().forEach(name -> headers.addStringParam(name, requestHeaders.getHeader(name)));
            result.addRecord(headers);
            // An opstatus of 0 is added to the result.
            result.addOpstatusParam(0);
            // ResultToJSON fills this response object's headers while converting, and the opstatus
            // header is then read from it.
            StandInResponse dcResponse = new StandInResponse();
            String json = ResultToJSON.convert(result, dcResponse);
            // This header is set directly on the servlet response, not in the filter's collected
            // response headers.
            response.setHeader(ConfigConstants.X_KONY_SERVICE_OPSTATUS, dcResponse.getHeaders().get(ConfigConstants.X_KONY_SERVICE_OPSTATUS));
            ((ResponsePayloadHandlerImpl) request.getAttribute(STREAM_WRITER)).setMiddlewareResponse(new ResponseData(json));
        }
    }

    /**
     * Only static members are used, so no instances are made.
     */
    private ExampleServer() {
    }
}

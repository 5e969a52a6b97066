/*
 * Last link of a request chain: lets the servlet filter chain handle the request, then runs the
 * queued post-processors through CustomCodeUtils with the same request and response managers.
 * Calling execute is what moves a request from custom pre-processing on to the rest of the filter
 * chain and then to post-processing. Any exception from either step is logged and handed to
 * FabricRuntimeExceptionUtil with CHAIN_PROCESSING_FAILED, so checked servlet and IO exceptions
 * leave execute in that form.
 */
package com.hcl.voltmx.middleware.api.processor.impl;

import com.hcl.voltmx.middleware.api.processor.FabricRequestChain;
import com.hcl.voltmx.middleware.api.processor.manager.FabricRequestManager;
import com.hcl.voltmx.middleware.api.processor.manager.FabricResponseManager;
import com.hcl.voltmx.middleware.common.objectservice.ObjectServicePostProcessor;
import com.hcl.voltmx.middleware.exceptions.Opstatus;
import com.hcl.voltmx.middleware.utilities.CustomCodeUtils;
import com.hcl.voltmx.middleware.utilities.FabricRuntimeExceptionUtil;

import java.util.Queue;

import javax.servlet.FilterChain;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FabricRequestChainImpl implements FabricRequestChain {
    private static final Logger LOGGER = LogManager.getLogger(FabricRequestChainImpl.class);

    private final HttpServletRequest httpServletRequest;
    private final HttpServletResponse httpServletResponse;
    /**
     * Servlet filter chain whose doFilter call carries the request on to the remaining filters and
     * the target resource.
     */
    private final FilterChain filterChain;
    private final FabricRequestManager fabricRequestManager;
    private final FabricResponseManager fabricResponseManager;
    /**
     * Post-processors handed whole to CustomCodeUtils after doFilter returns; this class does not
     * poll them itself.
     */
    private final Queue<ObjectServicePostProcessor> requestPostprocessors;

    public FabricRequestChainImpl(
            HttpServletRequest httpServletRequest,
            HttpServletResponse httpServletResponse,
            FilterChain filterChain,
            FabricRequestManager fabricRequestManager,
            FabricResponseManager fabricResponseManager,
            Queue<ObjectServicePostProcessor> requestPostprocessors
    ) {
        this.httpServletRequest = httpServletRequest;
        this.httpServletResponse = httpServletResponse;
        this.filterChain = filterChain;
        this.fabricRequestManager = fabricRequestManager;
        this.fabricResponseManager = fabricResponseManager;
        this.requestPostprocessors = requestPostprocessors;
    }

    /**
     * Executes the processors chain in order.
     */
    @Override
    public void execute() {
        // Order matters: post-processors run only after doFilter has returned normally. If
        // doFilter throws, they are skipped and the catch below reports the failure.
        try {
            // Process actual servlet request
            filterChain.doFilter(httpServletRequest, httpServletResponse);
            // Continue with postprocessors
            CustomCodeUtils.executePostProcessor(httpServletRequest, fabricRequestManager, fabricResponseManager, requestPostprocessors);
        } catch (Exception e) {
            LOGGER.error("Exception while processing the request chain", e);
            FabricRuntimeExceptionUtil.throwFabricRuntimeException(Opstatus.CHAIN_PROCESSING_FAILED, e);
        }
    }
 }

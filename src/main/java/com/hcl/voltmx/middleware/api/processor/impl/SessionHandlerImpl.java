/*
 * Adapts a servlet HttpSession to SessionHandler, passing every attribute read and write straight
 * through to that session.
 */
package com.hcl.voltmx.middleware.api.processor.impl;

import com.hcl.voltmx.middleware.api.processor.SessionHandler;

import javax.servlet.http.HttpSession;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SessionHandlerImpl implements SessionHandler {

    private static final Logger LOGGER = LogManager.getLogger(SessionHandlerImpl.class);
    /**
     * Fixed at construction; each handler is bound to exactly one session for its lifetime.
     */
    private final HttpSession session;

    public SessionHandlerImpl(final HttpSession session) {
        this.session = session;
    }

    @Override
    public void setAttribute(final String name, final Object value) {
        // The value itself is logged at debug level, not just the key.
        LOGGER.debug("Adding the key [{}] with value [{}] to session.", name, value);
        session.setAttribute(name, value);
    }

    @Override
    public Object getAttribute(final String name) {
        return session.getAttribute(name);
    }
}

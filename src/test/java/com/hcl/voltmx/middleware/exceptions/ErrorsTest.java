/*
 * Checks how Opstatus entries feed the exception types. It covers the message, codes and connector
 * type of ConnectorException, and that every Opstatus message fills all of its placeholders. It
 * also checks that FabricRuntimeExceptionUtil throws a MobileFabricRuntimeException carrying the
 * opstatus code and the given cause.
 */
package com.hcl.voltmx.middleware.exceptions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.hcl.voltmx.middleware.utilities.FabricRuntimeExceptionUtil;
import com.hcl.voltmx.mobilefabric.exceptions.MobileFabricRuntimeException;

import org.junit.jupiter.api.Test;

class ErrorsTest {

    @Test
    void connectorExceptionCarriesParameterAndCode() {
        ConnectorException e = new ConnectorException("http", Opstatus.CONNECTOR_SERVICE_NOT_EXIST, "orders");

        // The parameter "orders" must appear inside the formatted message.
        assertTrue(e.getMessage().contains("orders"), e.getMessage());
        assertEquals(Opstatus.CONNECTOR_SERVICE_NOT_EXIST.getCode(), e.getOpstatusCode());
        assertEquals("1582", e.getErrorCode());
        assertEquals("http", e.getConnectorType());
        // No HTTP status was given, so UNSET_HTTP_STATUS_CODE is expected.
        assertEquals(MiddlewareException.UNSET_HTTP_STATUS_CODE, e.getHttpStatusCode());
    }

    @Test
    void everyOpstatusHasAMessageWithAllPlaceholdersFilled() {
        for (Opstatus opstatus : Opstatus.values()) {
            // Builds one argument per declared parameter, named p0, p1 and so on. Math.max stops a
            // negative count from giving a negative array size.
            Object[] params = new Object[Math.max(opstatus.getParamsInFormattedMessage(), 0)];
            for (int i = 0; i < params.length; i++) {
                params[i] = "p" + i;
            }
            String message = opstatus.getMessage(params);
            assertNotNull(message, opstatus.name());
            // A leftover pattern such as {0} would mean a placeholder received no argument.
            assertFalse(message.matches(".*\\{\\d+}.*"), opstatus + ": " + message);
            for (Object param : params) {
                assertTrue(message.contains((String) param), opstatus + ": " + message);
            }
        }
    }

    @Test
    void fabricRuntimeExceptionKeepsCodeAndCause() {
        IllegalStateException cause = new IllegalStateException("boom");

        MobileFabricRuntimeException e = assertThrows(MobileFabricRuntimeException.class,
                () -> FabricRuntimeExceptionUtil.throwFabricRuntimeException(Opstatus.CHAIN_PROCESSING_FAILED, cause));

        assertEquals("16006", e.getErrorCode());
        assertSame(cause, e.getCause());
        // The message equals the opstatus message formatted with no parameters.
        assertEquals(Opstatus.CHAIN_PROCESSING_FAILED.getMessage(), e.getMessage());
    }
}

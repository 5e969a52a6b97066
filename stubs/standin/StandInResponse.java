package standin;

import com.hcl.voltmx.middleware.controller.DataControllerResponse;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.cookie.Cookie;

/**
 * STAND-IN for the integration server's DataControllerResponse (the server is not part of this
 * project). It holds the response headers; what no job calls throws UnsupportedOperationException.
 */
public class StandInResponse implements DataControllerResponse {

    private final Map<String, String> headers = new HashMap<>();

    @Override
    public Map<String, String> getHeaders() {
        return headers;
    }

    @Override
    public void setHeaders(Map<String, String> headers) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public <T> void setAttribute(String name, T value) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public <T> T getAttribute(String key) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public Iterator<String> getAttributeNames() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public void setResponse(String response) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public String getResponse() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public void setCharsetEncoding(String charsetEncoding) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public String getCharsetEncoding() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public void setStatusCode(int statusCode) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public int getStatusCode() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public void setCookies(List<Cookie> cookies) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public List<Cookie> getCookies() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public void setLocation(String location) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public String getLocation() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public void setDeviceCookies(List<Cookie> deviceCookies) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public List<Cookie> getDeviceCookies() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public void setDeviceHeaders(Map<String, String> deviceHeaders) {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public Map<String, String> getDeviceHeaders() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }

    @Override
    public DataControllerResponse clone() {
        throw new UnsupportedOperationException("not used by the stand-in");
    }
}

/*
 * Declares one HTTP request and response carried over an HttpConnection: writing the request and
 * creating a sink for its body of a given length, flushing and finishing the request, reading
 * response headers, content length and a body source, or cancelling.
 */
package app.network;

import connection.HttpConnection;

import http.HttpRequest;
import http.HttpResponse;

import java.io.IOException;

import stream.DataSink;
import stream.DataSource;

public interface Exchange {
    DataSource readResponse(HttpResponse response) throws IOException;

    void finishRequest() throws IOException;

    long contentLength(HttpResponse response) throws IOException;

    void cancel();

    HttpResponse.Builder readResponseHeaders(boolean flag) throws IOException;

    HttpConnection connection();

    void flushRequest() throws IOException;

    void writeRequest(HttpRequest request) throws IOException;

    DataSink createRequestBody(HttpRequest request, long contentLength) throws IOException;
}

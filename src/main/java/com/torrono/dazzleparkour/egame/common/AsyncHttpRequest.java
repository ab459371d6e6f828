/*
 * Sends one JSON POST off the UI thread and hands the response body to a callback. A caller
 * creates a new instance for each request and calls doRequest, which stores the URL, body and
 * callback and then starts the task. doInBackground runs request on a worker thread. onPostExecute
 * then runs on the UI thread and calls either requestDidFinished or requestDidFailed. The
 * isLoading, isFinished and isCanceled flags make sure each instance runs at most once, and the
 * HttpClient is shut down both after the request and on cancellation.
 */
package com.torrono.dazzleparkour.egame.common;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("NewApi")
public final class AsyncHttpRequest extends AsyncTask<Void, Void, String> {
    /**
     * Both values are in milliseconds, so connecting and waiting for data each give up after 5
     * seconds.
     */
    private final static int timeoutConnection = 5000;
    private final static int timeoutSocket = 5000;
    private HttpClient httpclient;
    private String mUrl;
    private String parameter;
    /**
     * It is volatile because onCancelled sets it while the worker thread may still be running, and
     * onPostExecute reads it later.
     */
    private volatile boolean isCanceled = false;
    private boolean isLoading = false;
    private boolean isFinished = false;
    private RequestCallback mCallback;

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isCanceled() {
        return isCanceled;
    }

    public void doRequest(String url,String parameter, RequestCallback callback) {
        // AsyncTask can be executed only once, so this check refuses a second call on a used or
        // cancelled instance before execute is reached.
        if (isCanceled || isFinished || isLoading) {
            throw new IllegalStateException();
        }
        this.httpclient = new DefaultHttpClient();
        this.mUrl = url;
        this.parameter = parameter;
        this.mCallback = callback;
        this.execute();
    }

    private String request() {
        String attributes = null;

        HttpPost httppost = new HttpPost(mUrl);
        httppost.addHeader("Content-Type", "application/json; charset=utf-8");

        // 读取超时时间
        httppost.getParams().setIntParameter("http.socket.timeout", timeoutSocket);
        // 连接超时时间
        httppost.getParams().setIntParameter("http.connection.timeout", timeoutConnection);
        try {

            httppost.setEntity(new StringEntity(parameter, org.apache.http.protocol.HTTP.UTF_8));

            HttpResponse response = httpclient.execute(httppost);


            // Any status other than 200 leaves attributes null, and onPostExecute turns that into
            // requestDidFailed; the body of such a response is never read.
            if (response.getStatusLine().getStatusCode() == 200) {
                HttpEntity httpEntity = response.getEntity();

                InputStream is = null;
                try {
                    is = httpEntity.getContent();

                    attributes = getContent(is);

                } catch (Exception e) {
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) { }
                    }
                }
            }

        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // This runs after success and after any caught exception alike, and it releases the
        // client's connections once the single request is done.
        httpclient.getConnectionManager().shutdown();

        return attributes;
    }

    public String getContent(InputStream is){
        String attributes = null;
        // Reads to the end of the stream, keeping up to 1024*1024 = 1,048,576 bytes.
        int length = 1024*1024;
        byte[] byteBuffer = new byte[length];
        try {
            int size = 0;
            // The loop ends at end of stream or once the buffer is full; when the buffer fills,
            // any further bytes stay unread.
            for (int n; size < length && (n = is.read(byteBuffer, size, length - size)) != -1; ) {
                size += n;
            }
            // An empty body gives an empty string, not null, so it still counts as success.

            attributes = new String(byteBuffer, 0, size);

        } catch (IOException e) {
            // A read error leaves attributes null, so the caller sees a failure even if some bytes
            // had already arrived.
            e.printStackTrace();
        }
        return attributes;
    }

    private static String decode(String attr){
        byte[] buffer = Base64.decode(attr,Base64.DEFAULT);
        return new String(buffer);
    }

    @Override
    protected void onCancelled() {
        isCanceled = true;
        if (httpclient != null) {
            // Shutting down the connection manager aborts a request still in flight on the worker
            // thread, so doInBackground ends early.
            httpclient.getConnectionManager().shutdown();
        }
    }

    @Override
    protected void onPostExecute(String result) {
        isLoading = false;
        isFinished = true;
        // A cancelled task or a missing callback reports nothing; otherwise null means failure,
        // and any non-null string, even an empty one, means success.
        if (!isCanceled && mCallback != null) {

            if(result!=null){
                mCallback.requestDidFinished(result);
            } else{
                mCallback.requestDidFailed();
            }

        }
    }

    @Override
    protected String doInBackground(Void... p) {
        // This is set on the worker thread, so isLoading can still read false just after execute
        // has been called.
        isLoading = true;
        return request();
    }

    public static interface RequestCallback {
        void requestDidFinished(String result);

        void requestDidFailed();
    }
}

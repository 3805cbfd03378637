/*
 * Sends JSON POST requests to a server on a background AsyncTask and turns the reply into a
 * callback on an OnServerResult. Post stamps serviceInputObjs with a SecurityToken built from
 * cpuid and the getDate key, serializes it with the shared ObjectMapper, and posts it. It flattens
 * the reply through convertInputStreamToString and maps it either to a typed result or to a
 * ResponseStatus. onPostExecute then calls onResult, onFail or nothing. Running tasks are tracked
 * per instance, per url in a static map, and as a static last task, so they can be cancelled at
 * three scopes, and every request and error is appended to log files under the app's files
 * directory.
 */
package com.example.nazemi.atiranhamrah.server;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.example.nazemi.atiranhamrah.App;
import com.example.nazemi.atiranhamrah.Models.Service_Input.SecurityToken;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.orhanobut.logger.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceCallInterface {

    /**
     * Read each time a request builds its SecurityToken, so a value assigned to this public static
     * before Post runs is the one sent.
     */
    public static String cpuid;

    /**
     * Filled by the caller before Post; the background task reads it when it runs and overwrites
     * its token on every call.
     */
    public ServiceInputObjs serviceInputObjs;

    /**
     * The task most recently started by this instance; only stopTask uses it.
     */
    private AsyncTask task;
    /**
     * Shared across all instances: the task started by whichever Post call ran last, used by
     * stopLast.
     */
    private static AsyncTask lastTask;
    private Context context;

    /** Keep All Tasks By Url, to stop them when we exiting */
    private static HashMap<String, AsyncTask> allTasks = new HashMap<>();

    /**
     * Shared mapper taken from App, used both to serialize the request and to read the typed
     * reply.
     */
    private ObjectMapper om;


    static {
        // Runs once at class load, so every instance starts with this same id.
        cpuid = "CPUID_PLACEHOLDER";
    }

    /**
     * Defaults to the application context, so logging and onFail calls have a context even when
     * none is passed.
     */
    public ServiceCallInterface() {
        serviceInputObjs = new ServiceInputObjs();
        context = App.context;
        om = App.om;
    }

    /**
     * Runs the default constructor first, then replaces the application context with the given
     * one.
     */
    public ServiceCallInterface(Context context) {
        this();
        this.context = context;
    }


    public void Post(String url, String pass, String servicetype, OnServerResult onServerResult) {
        try {

            // executeOnExecutor hands back this same task object, which is why it can be stored in
            // task and then in the static trackers.
            task = new AsyncTask<Void, Void, Object>() {
                @Override
                protected Object doInBackground(Void... params) {


                    // Returning canceled here skips the network call entirely; onPostExecute
                    // treats that status as a silent return.
                    if (isCancelled()) {
                        Logger.d("TASK Is Canceled 1");
                        return OnServerResult.ResponseStatus.canceled;
                    }

                    InputStream is = null;
                    String jsonStr = null;
                    String result = null;

                    try {
                        // A fresh key per request, so repeated calls send different token times.
                        long dateTimeKey = getDate();

                        String dateTime = String.valueOf(dateTimeKey);

                        serviceInputObjs.token = new SecurityToken(cpuid, dateTime);
                        Log.d("serviceCallInterface1.0", System.currentTimeMillis() + "");

                        // Without other inputs only the token is sent
                        if (!serviceInputObjs.isOtherNull()) {
                            jsonStr = om.writeValueAsString(serviceInputObjs);
                        } else {
                            jsonStr = om.writeValueAsString(serviceInputObjs.token);
                        }

                        Log.d("service_json", jsonStr);
                        // A new client per request; no connection state carries over between
                        // calls.
                        HttpClient httpclient = new DefaultHttpClient();
                        /*HTTP Post*/
                        HttpPost httppostreq = new HttpPost(url);
                        StringEntity se = new StringEntity(jsonStr, "UTF-8");
                        httppostreq.setHeader("Accept", "application/json");
                        httppostreq.setHeader("Content-type", "application/json");
                        httppostreq.setEntity(se);
                        Log.d("myTag", String.valueOf(httppostreq.getRequestLine()));

                        Log.d("serviceCallInterface2.0", System.currentTimeMillis() + "");
                        HttpResponse httpresponse = httpclient.execute(httppostreq);

                        // Checked after the blocking execute, so a cancel during the wait drops
                        // the response before its body is read.
                        if (isCancelled()) {
                            Logger.d("TASK Is Canceled 2");
                            return OnServerResult.ResponseStatus.canceled;
                        }

                        is = httpresponse.getEntity().getContent();

                        Log.d("serviceCallInterface2.2", System.currentTimeMillis() + "");

                    } catch (IOException e) {
                        // A null return here reaches onPostExecute, which reports it as nullObject
                        // instead of exception.
                        e.printStackTrace();
                        String tmp = "[ " + getDateStr() + " ]: \nInput: " + jsonStr + "\nIOException(" + e.getMessage() + ")+\n";
                        writeToFile(tmp, context);
                        return null;

                    } catch (IllegalArgumentException e) {
                        // Reaches onFail(exception) through the Exception branch of onPostExecute;
                        // result is always null at this point because the body has not been read
                        // yet.
                        String tmp = "[ " + getDateStr() + " ]: \nInput: " + jsonStr + "\nOutput: " + result + "\n\n\n";
                        writeToFile(tmp, context);
                        return e;
                    } catch (Exception e) {
                        e.printStackTrace();
                        String tmp = "[ " + getDateStr() + " ]: \nInput: " + jsonStr + "\nOutput: " + result + "\n\n\n";
                        writeToFile(tmp, context);
                        return e;
                    }


                    try {
                        // The body arrives with any JSON string in Result already expanded, so the
                        // Jackson type below can map it as a nested structure.
                        result = convertInputStreamToString(is);
                        Log.d("serviceCallInterface2.3", System.currentTimeMillis() + "");
                        Log.d("serviceCallInterface2.5", System.currentTimeMillis() + "");
                        Log.d("serviceCallInterface2.5", System.currentTimeMillis() + "");
                        // Every reply except SetDeviceLocation ones is appended to io.txt, with
                        // the url included.
                        if (!url.contains("SetDeviceLocation")) {
                            String tmp = "[ " + getDateStr() + " ]: \nUrl: " + url + "\nInput: " + jsonStr + "\nOutput: " + result + "\n\n\n";
                            writeToFile(tmp, "io", context);
                        }

                        Log.d("serviceCallInterface3.0", System.currentTimeMillis() + "");

                        // A body carrying both keys is pushed into the JsonParseException handler,
                        // so server errors follow the same ErrorMessage lookup as unparseable
                        // replies.
                        if (result.contains("ErrorCode") && result.contains("ErrorMessage")) {
                            throw new JsonParseException("Response Contains Error", null);
                        }

                        // The target type comes from the callback, so each caller chooses what the
                        // body deserializes into.
                        JavaType type = om.constructType(onServerResult.getTypeToken().getType());
                        return om.readValue(result, type);
                    } catch (JsonParseException e) {
                        String msg = "";
                        try {
                            // The error text is read from Result.ErrorMessage. If Result is
                            // missing, optJSONObject yields null and the next call throws into e2,
                            // giving notAcceptable.
                            JSONObject object = new JSONObject(result);
                            object = object.optJSONObject("Result");
                            msg = object.optString("ErrorMessage", "unknown");

                            // This one error is treated as success, and onPostExecute turns true
                            // into an AtiranResult with Status 1 and Result "OK".
                            if (msg.equals("AlreadyActivatedWiththeSameCPUID"))
                                return true;

                            // Any message that is not a ResponseStatus constant name makes valueOf
                            // throw IllegalArgumentException, which e2 catches and turns into
                            // notAcceptable.
                            return OnServerResult.ResponseStatus.valueOf(msg);

                        } catch (Exception e2) {
                            e2.printStackTrace();
                            String tmp = "[ " + getDateStr() + " ]: \nInput: " + jsonStr + "\nNothing received from server(result == " + msg + ")+\n";
                            writeToFile(tmp, context);
                            return OnServerResult.ResponseStatus.notAcceptable;

                        }
                    } catch (JsonMappingException e) {

                        // Same lookup as the parse branch, used when the JSON is valid but does
                        // not fit the requested type; it also logs any CPUID the server reports.
                        String msg = "";
                        try {
                            JSONObject object = new JSONObject(result);
                            object = object.optJSONObject("Result");
                            msg = object.optString("ErrorMessage", "unknown");
                            String fromCpu = object.optString("CPUID", null);
                            if(fromCpu != null) {
                                Logger.d("Error From : %s", fromCpu);
                            }

                            if (msg.equals("AlreadyActivatedWiththeSameCPUID"))
                                return true;

                            return OnServerResult.ResponseStatus.valueOf(msg);

                        } catch (Exception e2) {
                            e.printStackTrace();
                            String tmp = "[ " + getDateStr() + " ]: \nInput: " + jsonStr + "\nNothing received from server(result == " + msg + ")+\n";
                            writeToFile(tmp, context);
                            return OnServerResult.ResponseStatus.notAcceptable;

                        }
                    } catch (IOException e) {
                        // Both Jackson exceptions above are IOException subclasses, so this catch
                        // must stay after them; it now only sees read failures, for example a
                        // broken stream.
                        e.printStackTrace();
                        String tmp = "[ " + getDateStr() + " ]: \nInput: " + jsonStr + "\nIOException(" + e.getMessage() + ")+\n";
                        writeToFile(tmp, context);
                        return null;

                    } catch (IllegalArgumentException e) {
                        String tmp = "[ " + getDateStr() + " ]: \nInput: " + jsonStr + "\nOutput: " + result + "\n\n\n";
                        writeToFile(tmp, context);
                        return e;
                    } catch (Exception e) {
                        // Only writes a log entry when some body was read, so a failure before or
                        // during reading leaves no empty Output entry.
                        if (result != null && result.length() > 0) {
                            String tmp = "[ " + getDateStr() + " ]: \nInput: " + jsonStr + "\nOutput: " + result + "\n\n\n";
                            writeToFile(tmp, context);
                        }
                        return e;
                    }


                }


                @Override
                protected void onPostExecute(Object returnObject) {
                    super.onPostExecute(returnObject);
                    // Two-argument remove deletes the entry only while it still maps to this task,
                    // so a newer task posted to the same url stays tracked.
                    allTasks.remove(url, this);
                    ServerMethods.stopProgress();

                    if (returnObject != null) {
                        Log.d("serviceCallInterface4.0", System.currentTimeMillis() + "");
                        if (returnObject instanceof Boolean) {

                            if ((Boolean) returnObject) {
                                AtiranResult atiranResult = new AtiranResult();
                                atiranResult.Status = 1;
                                atiranResult.Result = "OK";
                                onServerResult.onResult(atiranResult);
                            } else {
                                AtiranResult atiranResult = new AtiranResult();
                                atiranResult.Status = 0;
                                atiranResult.Result = false;
                                onServerResult.onResult(atiranResult);
                            }

                        } else if (returnObject instanceof OnServerResult.ResponseStatus) {
                            OnServerResult.ResponseStatus responseStatus = (OnServerResult.ResponseStatus) returnObject;

                            // Canceled results produce no callback at all.
                            if (responseStatus.equals(OnServerResult.ResponseStatus.canceled))
                                return;


                            // Both overloads are called, so a callback may handle failures with or
                            // without the context.
                            onServerResult.onFail(responseStatus, context);
                            onServerResult.onFail(responseStatus);

                        } else if (returnObject instanceof Exception) {
                            onServerResult.onFail(OnServerResult.ResponseStatus.exception);


                        } else {

                            // Any other non-null value came from om.readValue with the callback's
                            // type and is passed to onResult as an AtiranResult.
                            AtiranResult atiranResult = (AtiranResult) returnObject;
                            Log.d("serviceCallInterface4.1", System.currentTimeMillis() + "");
                            onServerResult.onResult(atiranResult);
                        }
                    } else {
                        // Null comes only from the IOException catches, meaning the request or the
                        // body read failed.
                        onServerResult.onFail(OnServerResult.ResponseStatus.nullObject);
                    }

                    Logger.d(String.valueOf(returnObject));
                }

                @Override
                protected void onCancelled(Object result) {
                    // Runs instead of onPostExecute once the task is cancelled, so cleanup and
                    // progress stopping are repeated here, followed by onCancel.
                    allTasks.remove(url, this);
                    ServerMethods.stopProgress();
                    onServerResult.onCancel();
                }
            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

            // Recorded after launch, so stopLast and stopAllTasks can reach the task. A later Post
            // to the same url replaces its map entry.
            lastTask = task;

            // Keep All Threads For latter access
            allTasks.put(url, task);
        } catch (Exception e) {
            // Only failures while creating or launching the task reach here; errors inside the
            // task are handled in doInBackground.
            e.printStackTrace();
            String tmp = "[ " + getDateStr() + " ]: \nerror in background thread+\n" + e.getMessage();
            writeToFile(tmp, context);
            onServerResult.onFail(OnServerResult.ResponseStatus.exception);
        }

    }

    /**
     * Cancels with interruption only when this instance's task is still pending or running and not
     * already cancelled; otherwise nothing happens.
     */
    public void stopTask() {
        try {
            if (task != null && task.getStatus() != AsyncTask.Status.FINISHED && !task.isCancelled()) {
                task.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stop All Tasks.
     */
    public static void stopAllTasks() {
        try {
            // Only the latest task per url is in the map, so an earlier task to the same url is
            // not reached here.
            for (AsyncTask task : allTasks.values()) {
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED && !task.isCancelled()) {
                    task.cancel(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts on the last task started by any instance, not necessarily one started through this
     * object.
     */
    public static void stopLast() {
        try {
            if (lastTask != null && lastTask.getStatus() != AsyncTask.Status.FINISHED && !lastTask.isCancelled()) {
                lastTask.cancel(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The DateTime value is only logged; the key comes from System.currentTimeMillis formatted in
     * the default time zone.
     */
    public static long getDate() {

        DateTimeFormatter dtf = DateTimeFormat.forPattern("yyyyMMddHHmmss");
        DateTime ss = new DateTime();
        long xx = ss.getMillis();
        long currentDate = System.currentTimeMillis();
        Log.d("Millis", String.valueOf(xx) + " - " + currentDate);
        String currentDatestring = String.valueOf(dtf.print(currentDate));
        // The 14-digit yyyyMMddHHmmss number is about 2×10^13, and times 3593 it is about 7×10^16,
        // well within Long.MAX_VALUE (about 9.2×10^18).
        long theKeys = Long.parseLong(currentDatestring) * 3593;


        Log.d("kkk", String.valueOf(theKeys));
        return theKeys;
    }

    /**
     * Builds the log stamp as the App.getJustIranianDate() string, a comma and space, then the
     * local HH:mm:ss time.
     */
    public static String getDateStr() {
        String dateofday = App.getJustIranianDate();
        DateTimeFormatter dtf = DateTimeFormat.forPattern("HH:mm:ss");
        long currentTime = System.currentTimeMillis();
        String currentTimeString = "" + dtf.print(currentTime);
        return dateofday + ", " + currentTimeString;

    }

    /**
     * readLine drops line breaks, so the body is joined into a single line before parsing.
     */
    private static String convertInputStreamToString(InputStream inputStream) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        String result = "";
        while ((line = bufferedReader.readLine()) != null) {
            result += line;
        }

        inputStream.close();

        JSONObject joResult;
        try {
            // Expands a Result that holds JSON text. For example {"Status":1,"Result":"[1,2]"}
            // becomes {"Status":1,"Result":[1,2]}, with text starting with "[" parsed as an array
            // and anything else as an object.
            joResult = new JSONObject(result);
            String resStr = joResult.getString("Result");
            if (resStr.startsWith("[")) {
                JSONArray array = new JSONArray(resStr);
                joResult.put("Result", array);
            } else {
                JSONObject object1 = new JSONObject(resStr);
                joResult.put("Result", object1);
            }
            return joResult.toString(0);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // When the body is not JSON, has no Result, or Result is not valid JSON text, the raw
        // joined text is returned unchanged.
        return result;
    }

    /**
     * Error entries go to results.txt; successful exchanges go to io.txt through the
     * three-argument form.
     */
    private void writeToFile(String data, Context context) {
        writeToFile(data, "results", context);
    }

    private void writeToFile(String data, String fileName, Context context) {
        try {
            // Each entry is set off by a line of asterisks so appended entries stay separable.
            data = "\n*********************" + " \n" + data + "\n";
            String folder_main = "Hamrahan/Logs";
            // Falls back to the application context, so a null context still yields a log
            // directory.
            Context logContext = context != null ? context : App.context;
            File f = new File(logContext.getFilesDir(), folder_main);
            if (!f.exists()) {
                f.mkdirs();


            }
            File file = new File(f.getPath() + "/" + fileName + ".txt");
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opened in append mode, so entries accumulate across calls and runs; write failures
            // are only sent to Logcat.
            FileOutputStream writer = new FileOutputStream(file, true);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(writer);
            outputStreamWriter.write(data);
            outputStreamWriter.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }

}

/*
 * Calls the letters backend over HTTP with OkHttp and turns each reply into an ApiResult. Every
 * call runs synchronously and blocks the calling thread until the reply or a failure arrives. A
 * successful response is parsed from JSON with Gson. A non-2xx status or an unparsable body gives
 * a ServerException, and an IOException gives a ClientException wrapping it. Uploading a file
 * takes two steps: getBlobUploadUrl supplies the target URL that upload then posts to, and upload
 * returns a blob key.
 */
package com.melnerel.santaletter.client;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.melnerel.santaletter.models.AnswerInfo;
import com.melnerel.santaletter.models.Dates;
import com.melnerel.santaletter.models.GetBlobUploadUrlResult;
import com.melnerel.santaletter.models.LetterInfo;
import com.melnerel.santaletter.models.SendLetterResult;
import com.melnerel.santaletter.models.UploadResult;

import java.io.File;
import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.slf4j.LoggerFactory;

public class SantaApiClient
{
    /**
     * Read from a system property once per instance, falling back to the built-in default; every
     * endpoint is built as BASE_URL/v2/<name>.
     */
    private final String BASE_URL = System.getProperty("santaletter.backend.url", "http://letters-backend.example");

    private static final String API_VERSION = "v2";

    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(SantaApiClient.class);

    private OkHttpClient httpClient;
    /**
     * Shared by all calls, so Date fields in both requests and replies use Dates.FORMAT.
     */
    private Gson gson;

    public SantaApiClient()
    {
        httpClient = new OkHttpClient();
        gson = new GsonBuilder().setDateFormat(Dates.FORMAT).create();
    }

    /**
     * Posts the letter's Gson serialization as a single form field named json to /v2/save and
     * returns the guid field of the reply.
     */
    public ApiResult<String> sendLetter(LetterInfo letter)
    {
        LOG.trace("Send letter request");

        RequestBody body = new FormBody.Builder()
                .add("json", gson.toJson(letter))
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url(String.format("%s/%s/%s", BASE_URL, API_VERSION, "save"))
                .build();

        ApiResult<String> result;
        try
        {
            // execute blocks until the reply arrives; any network failure surfaces as the
            // IOException caught below.
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful())
            {
                // string() reads the whole body and closes it, so only the failure branch needs an
                // explicit close.
                String content = response.body().string();
                try
                {
                    SendLetterResult sendLetter = gson.fromJson(content, SendLetterResult.class);
                    result = new ApiResult<>(sendLetter.getGuid());
                }
                catch (JsonSyntaxException e)
                {
                    LOG.error("Send letter response has json parse error", e);
                    // A parse failure counts as a server error, not a client error, because the
                    // request itself went through.
                    result = new ApiResult<>(new ServerException());
                }
            }
            else
            {
                LOG.error("Send letter response has error");
                // The body is never read on this path, so the response is closed here to release
                // the connection.
                response.close();
                result = new ApiResult<>(new ServerException());
            }
        }
        catch (IOException e)
        {
            LOG.error("Send letter request error", e);
            // Network-level failure; the cause is kept inside ClientException for the caller.
            result = new ApiResult<>(new ClientException(e));
        }

        return result;
    }

    /**
     * Fetches the answer for a letter guid. A 404 is logged only at info, but it still returns a
     * ServerException, so callers see the same error for "no answer yet" as for a real server
     * fault.
     */
    public ApiResult<AnswerInfo> getAnswer(String guid)
    {
        LOG.trace("Get answer request");

        // The guid is appended to the query string exactly as given, with no encoding step here.
        Request request = new Request.Builder()
                .url(String.format("%s/%s/%s", BASE_URL, API_VERSION, "answer") + "?guid=" + guid)
                .build();

        ApiResult<AnswerInfo> result;
        try
        {
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful())
            {
                String json = response.body().string();
                try
                {
                    AnswerInfo answer = gson.fromJson(json, AnswerInfo.class);
                    result = new ApiResult<>(answer);
                }
                catch (JsonSyntaxException e)
                {
                    LOG.error("Get answer response has json parse error", e);
                    result = new ApiResult<>(new ServerException());
                }
            }
            else
            {
                // 404 is the expected "answer not found" case and is logged quietly; other
                // statuses log the HTTP reason message.
                if (response.code() == 404)
                {
                    LOG.info("Answer not found");
                }
                else
                {
                    LOG.error("Answer request error message: {}", response.message());
                }
                response.close();
                result = new ApiResult<>(new ServerException());
            }
        }
        catch (IOException e)
        {
            LOG.error("Get answer request error", e);
            result = new ApiResult<>(new ClientException(e));
        }

        return result;
    }

    /**
     * Fetches the URL that upload should post a file to, taken from the url field of the JSON
     * reply.
     */
    public ApiResult<String> getBlobUploadUrl()
    {
        LOG.trace("Get blob upload url request");

        Request request = new Request.Builder()
                .url(String.format("%s/%s/%s", BASE_URL, API_VERSION, "getBlobUploadUrl"))
                .build();

        ApiResult<String> result;
        try
        {
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful())
            {
                String json = response.body().string();
                try
                {
                    GetBlobUploadUrlResult urlResult = gson.fromJson(json, GetBlobUploadUrlResult.class);
                    result = new ApiResult<>(urlResult.getUrl());
                }
                catch (JsonSyntaxException e)
                {
                    LOG.error("Get blob upload url response has json parse error", e);
                    result = new ApiResult<>(new ServerException());
                }
            }
            else
            {
                LOG.error("Get blob upload url response has error");
                response.close();
                result = new ApiResult<>(new ServerException());
            }
        }
        catch (IOException e)
        {
            LOG.error("Get blob upload url request error", e);
            result = new ApiResult<>(new ClientException(e));
        }

        return result;
    }

    /**
     * Posts file as a multipart form-data part named file, with the given media type, to url (such
     * as the one getBlobUploadUrl returns), and returns the blobkey field of the JSON reply.
     */
    public ApiResult<String> upload(String url, File file, MediaType mediaType)
    {
        LOG.trace("Upload request");

        // The file body is read from disk when the request is sent, not here, so a missing file
        // shows up as an IOException from execute.
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(mediaType, file))
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url(url)
                .build();

        ApiResult<String> result;
        try
        {
            Response response = httpClient.newCall(request).execute();
            if (response.isSuccessful())
            {
                String content = response.body().string();
                try
                {
                    UploadResult uploadResult = gson.fromJson(content, UploadResult.class);
                    result = new ApiResult<>(uploadResult.getBlobkey());
                }
                catch (JsonSyntaxException e)
                {
                    LOG.error("Upload response has json parse error", e);
                    result = new ApiResult<>(new ServerException());
                }
            }
            else
            {
                LOG.error("Upload response has error");
                response.close();
                result = new ApiResult<>(new ServerException());
            }
        }
        catch (IOException e)
        {
            LOG.error("Upload request error", e);
            result = new ApiResult<>(new ClientException(e));
        }

        return result;
    }

    /**
     * Tells the backend that the answer for guid was received; nothing is returned, and failures
     * are only logged.
     */
    public void setAnswerReceived(String guid)
    {
        LOG.trace("Set answer received request");

        Request request = new Request.Builder()
                .url(String.format("%s/%s/%s", BASE_URL, API_VERSION, "answer-received") + "?guid=" + guid)
                .build();

        try
        {
            Response response = httpClient.newCall(request).execute();
            if (!response.isSuccessful())
            {
                LOG.error("Set answer received response has error");
            }
            // Closed on both success and failure because the body is never read.
            response.close();
        }
        catch (IOException e)
        {
            LOG.error("Set answer received request error", e);
        }
    }
}

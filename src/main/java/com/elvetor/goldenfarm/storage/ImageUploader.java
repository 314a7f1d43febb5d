package com.elvetor.goldenfarm.storage;

import android.content.Context;
import android.widget.Toast;

import com.elvetor.goldenfarm.R;
import com.elvetor.goldenfarm.net.ApiRequest;
import com.elvetor.goldenfarm.utility.UserPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads a picked image to the server as multipart field "image" of a POST to /upload. The reply
 * {"status_code": "200", "data": {"url": "..."}} gives the URL the server keeps the image under.
 */
public class ImageUploader {

    private Context context;
    private UserPreferences preferences;

    public ImageUploader(Context context) {
        this.context = context;
        this.preferences = new UserPreferences(context);
    }

    /**
     * The callback gets the image's URL only when the upload succeeds; a failure shows the
     * connection message instead.
     */
    public void upload(File image, UploadCallback callback) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("image", image.getName(), RequestBody.create(MediaType.parse("image/*"), image))
                .build();

        new ApiRequest(context, preferences.buildUrl("/upload"), body).postWithBody(new ApiRequest.ResponseCallback() {
            @Override
            public void onCallbackReturn(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    if ("200".equals(json.getString("status_code"))) {
                        callback.onUploaded(json.getJSONObject("data").getString("url"));
                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(context, context.getString(R.string.txt_connection_default), Toast.LENGTH_SHORT).show();
            }
        });
    }

    public interface UploadCallback {
        void onUploaded(String url);
    }
}

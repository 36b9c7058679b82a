// Stand-in for com.zhy okhttputils (not served): a POST, form-urlencoded without files and
// multipart/form-data (params as text parts, one part per file) with them.
package com.zhy.http.okhttp.builder;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final List<String[]> fileNames = new ArrayList<>();
    private final List<File> files = new ArrayList<>();

    public PostFormBuilder addFile(String name, String filename, File file) {
        fileNames.add(new String[]{name, filename});
        files.add(file);
        return this;
    }

    /** One file part per entry, named key, with the entry's key as its file name. */
    public PostFormBuilder files(String key, Map<String, File> files) {
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                addFile(key, entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    @Override
    protected Request createRequest() {
        RequestBody body;
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getKey() != null) {
                    form.add(param.getKey(), nonNull(param.getValue()));
                }
            }
            body = form.build();
        } else {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getKey() != null) {
                    multipart.addFormDataPart(param.getKey(), nonNull(param.getValue()));
                }
            }
            for (int i = 0; i < files.size(); i++) {
                File file = files.get(i);
                String[] names = fileNames.get(i);
                if (file == null) {
                    throw new IllegalArgumentException("no file for part " + names[0]);
                }
                String type = URLConnection.guessContentTypeFromName(names[1]);
                MediaType mediaType = MediaType.parse(type == null ? "application/octet-stream" : type);
                multipart.addFormDataPart(names[0], names[1], RequestBody.create(mediaType, file));
            }
            body = multipart.build();
        }
        return requestBuilder().url(url).post(body).build();
    }
}

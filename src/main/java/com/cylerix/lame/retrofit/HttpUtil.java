package com.cylerix.lame.retrofit;

import android.content.Context;
import android.support.annotation.NonNull;

import com.cylerix.lame.util.ImageCompressUtil;
import com.cylerix.lame.util.Util;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class HttpUtil {

    @NonNull
    public static RequestBody createPartFromString(String descriptionString) {
        // Text part sent with the multipart/form-data media type, as the "description" part of the
        // uploads.
        return RequestBody.create(MultipartBody.FORM, descriptionString);
    }

    /**
     * Uploads the compressed copy returned by ImageCompressUtil.decodeFile, not fileUri itself.
     * The MIME type still comes from fileUri, and the part's file name comes from the copy.
     */
    @NonNull
    public static MultipartBody.Part prepareFilePart(Context context, String partName, String fileUri) {
        // 实现上传时压缩图片
        File file = new File(ImageCompressUtil.decodeFile(fileUri));
        // 创建 RequestBody ，用以封装构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse(Util.getMimeType(fileUri)), file);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    /**
     * Overload for a file the caller has already prepared. Here fileUri only supplies the MIME
     * type.
     */
    @NonNull
    public static MultipartBody.Part prepareFilePart(Context context, String partName, String fileUri, File file) {
        // 创建 RequestBody ，用以封装构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse(Util.getMimeType(fileUri)), file);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }
}

// Stands in for Aliyun OSS's OSSClient: objects are stored on this machine, in a folder per bucket
// under the app's files dir (files/oss/<bucket>/<objectKey>), part by part with progress; the URL of
// a stored object (result location, presigned URL) is its file:// URL. The endpoint, credentials
// and configuration are kept as given and not checked.
package com.alibaba.sdk.android.oss;

import android.content.Context;
import android.net.Uri;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.GeneratePresignedUrlRequest;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.alibaba.sdk.android.oss.network.CancellationHandler;
import com.alibaba.sdk.android.oss.network.ExecutionContext;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves every call from local files, so no call here ever raises ServiceException, unlike the
 * real client's signed HTTP requests.
 */
public class OSSClient implements OSS {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private final File root;
    private final String endpoint;
    private final OSSCredentialProvider credentialProvider;
    private final ClientConfiguration conf;

    public OSSClient(Context context, String endpoint, OSSCredentialProvider credentialProvider,
            ClientConfiguration conf) {
        this.root = new File(context.getFilesDir(), "oss");
        this.endpoint = endpoint;
        this.credentialProvider = credentialProvider;
        this.conf = conf;
    }

    @Override
    public PutObjectResult putObject(PutObjectRequest request) throws ClientException {
        return new PutObjectResult(store(request.getBucketName(), request.getObjectKey(),
                request.getUploadFilePath(), 256 * 1024, null, null, new CancellationHandler()));
    }

    @Override
    public CompleteMultipartUploadResult multipartUpload(MultipartUploadRequest<?> request)
            throws ClientException {
        return multipartUpload(request, new CancellationHandler());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private CompleteMultipartUploadResult multipartUpload(MultipartUploadRequest request,
            CancellationHandler cancel) throws ClientException {
        String eTag = store(request.getBucketName(), request.getObjectKey(), request.getUploadFilePath(),
                request.getPartSize(), request.getProgressCallback(), request, cancel);
        return new CompleteMultipartUploadResult(200,
                Uri.fromFile(object(request.getBucketName(), request.getObjectKey())).toString(), eTag);
    }

    @Override
    public OSSAsyncTask<CompleteMultipartUploadResult> asyncMultipartUpload(MultipartUploadRequest<?> request,
            OSSCompletedCallback<MultipartUploadRequest<?>, CompleteMultipartUploadResult> callback) {
        ExecutionContext context = new ExecutionContext();
        return new OSSAsyncTask<>(context, EXECUTOR.submit(() -> {
            try {
                CompleteMultipartUploadResult result = multipartUpload(request, context.c);
                if (callback != null) callback.onSuccess(request, result);
                return result;
            } catch (ClientException e) {
                // Failures reach the callback only as a ClientException, with the service-error
                // argument always null, where the real SDK can fill it.
                if (callback != null) callback.onFailure(request, e, null);
                throw e;
            }
        }));
    }

    /** The app's ObjectStorageClient shape of this client: the multipart operations. */
    public OSSClient getUploadOperation() { return this; }

    /** multipartUpload as the upload operation names it: started on a worker, answered by the task. */
    public OSSAsyncTask<CompleteMultipartUploadResult> multipartUpload(MultipartUploadRequest<?> request,
            OSSCompletedCallback<MultipartUploadRequest<?>, CompleteMultipartUploadResult> callback) {
        return asyncMultipartUpload(request, callback);
    }

    @Override
    public String presignConstrainedObjectURL(GeneratePresignedUrlRequest request) throws ClientException {
        // The request's expiration and its process field d are dropped here, while the real client
        // signs both into the URL.
        return presignConstrainedObjectURL(request.getBucketName(), request.getKey(), 0);
    }

    @Override
    public String presignConstrainedObjectURL(String bucketName, String objectKey, long expiredTimeInSeconds)
            throws ClientException {
        // No signature or expiry goes into this URL, and expiredTimeInSeconds is ignored.
        return Uri.fromFile(object(bucketName, objectKey)).toString();
    }

    /** presignConstrainedObjectURL as the app's ObjectStorageClient names it. */
    public String presignObjectUrl(String bucketName, String objectKey, long expiredTimeInSeconds)
            throws ClientException {
        return presignConstrainedObjectURL(bucketName, objectKey, expiredTimeInSeconds);
    }

    private File object(String bucketName, String objectKey) throws ClientException {
        if (bucketName == null || bucketName.isEmpty() || objectKey == null || objectKey.isEmpty()) {
            throw new ClientException("bucket name and object key must be given");
        }
        return new File(new File(root, bucketName), objectKey);
    }

    /** Copies the file into the bucket part by part, reporting progress; returns its MD5 ETag. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private String store(String bucketName, String objectKey, String path, long partSize,
            OSSProgressCallback progress, Object request, CancellationHandler cancel) throws ClientException {
        File source = path == null ? null : new File(path);
        if (source == null || !source.isFile()) throw new ClientException("File does not exist: " + path);
        File target = object(bucketName, objectKey);
        File part = new File(target.getPath() + ".part");
        target.getParentFile().mkdirs();
        long total = source.length();
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(part)) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[(int) Math.max(1, Math.min(partSize, 4 * 1024 * 1024))];
            long done = 0;
            for (int n; (n = in.read(buffer)) > 0; ) {
                if (cancel.a) throw new ClientException("multipart upload cancelled");
                out.write(buffer, 0, n);
                md5.update(buffer, 0, n);
                done += n;
                if (progress != null) progress.onProgress(request, done, total);
            }
            out.close();
            if (!part.renameTo(target)) throw new IOException("cannot store " + target);
            StringBuilder eTag = new StringBuilder();
            // The ETag is the uppercase hex MD5 of the whole file even for a multipart upload,
            // where the real service gives a different, part-based ETag.
            for (byte b : md5.digest()) eTag.append(String.format("%02X", b));
            return eTag.toString();
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            throw new ClientException(e.toString());
        } finally {
            part.delete();
        }
    }
}

// Stand-in for Tencent COS's TransferManager (object-storage host, not reachable here): a small
// working store. upload() copies the file to <storage dir>/<bucket>/<cosPath> and reports its URL:
// <base URL>/<bucket>/<cosPath> when a base URL is set, else the stored file's file: URL.
// Storage dir: setStorageDir or system property "cos.storage.dir" (default <tmp>/cos);
// base URL: setBaseUrl or system property "cos.base.url".
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TransferManager {
    private static File storageDir;
    private static String baseUrl;

    public TransferManager() {}

    public static void setStorageDir(File dir) { storageDir = dir; }

    public static void setBaseUrl(String url) { baseUrl = url; }

    static File storageDir() {
        if (storageDir != null) return storageDir;
        return new File(System.getProperty("cos.storage.dir", new File(System.getProperty("java.io.tmpdir"), "cos").getPath()));
    }

    public COSXMLUploadTask upload(String bucket, String cosPath, String srcPath, String uploadId) {
        COSXMLUploadTask task = new COSXMLUploadTask(new CosXmlRequest(bucket, cosPath, srcPath));
        File src = new File(srcPath);
        File dest = new File(new File(storageDir(), bucket), cosPath);
        task.total = src.length();
        try (InputStream in = new FileInputStream(src)) {
            dest.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(dest)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    task.written += n;
                }
            }
            CosXmlResult result = new CosXmlResult();
            String base = baseUrl != null ? baseUrl : System.getProperty("cos.base.url");
            result.accessUrl = base != null ? base.replaceAll("/+$", "") + "/" + bucket + "/" + cosPath : dest.toURI().toString();
            task.result = result;
        } catch (IOException e) {
            task.clientException = new CosXmlClientException("upload of " + srcPath + " failed", e);
        }
        return task;
    }
}

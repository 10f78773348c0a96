package f2fserver;

import static f2fserver.F2fServer.store;
import static f2fserver.Store.id;
import static f2fserver.Store.str;

import com.google.gson.JsonObject;

/**
 * The web pages the app opens or shows besides its API, at paths under the base URL: the help page
 * ("helper", the drawer's 帮助), the trial application ("sqsy", 申请试用), the feedback page ("feedback.html", the
 * drawer's 意见反馈 shows it as a QR code) and the page for uploading from a computer ("upload", shown by the resource
 * tab's PC upload and the homework form).
 */
final class Pages {
    private Pages() {
    }

    /** The page at the path as HTML, or null when the path names no page. */
    static String page(String path) {
        switch (path) {
            case "helper": {
                // the help page links the stored guides
                StringBuilder b = new StringBuilder("<html><body><h3>帮助</h3><ul>");
                synchronized (store) {
                    for (JsonObject g : store.t("guide")) {
                        String url = F2fServer.page("guide-" + id(g) + ".html", str(g, "title"), str(g, "content"));
                        b.append("<li><a href=\"").append(url).append("\">").append(str(g, "title")).append("</a></li>");
                    }
                }
                return b.append("</ul></body></html>").toString();
            }
            case "sqsy":
                return "<html><body><h3>申请试用</h3><p>留下机构名称和联系电话，我们会与您联系开通试用。</p></body></html>";
            case "feedback.html":
                return "<html><body><h3>意见反馈</h3><p>写下您遇到的问题或建议，并留下联系电话，我们会尽快回复。</p></body></html>";
            case "upload":
                return "<html><body><h3>从电脑上传</h3><p>在电脑上登录管理后台，选择班级后上传资源和附件。</p></body></html>";
            default:
                return null;
        }
    }
}

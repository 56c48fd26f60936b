/*
 * Link preview record: roomId, msgSeq and url tie it to one message's link, and the other fields
 * are the fetched page metadata. It is held in WebInfoManager's memory cache and stored as a
 * WEB_INFO row.
 */
package app.webinfo;

public class WebInfo {
    public String roomId;
    public long msgSeq;
    public String url;
    public String title;
    public String description;
    public String imageUrl;
    public String author;

    public WebInfo(String roomId, long msgSeq, String url, String title, String description, String imageUrl, String author) {
        this.roomId = roomId;
        this.msgSeq = msgSeq;
        this.url = url;
        this.title = title;
        this.description = description;
        this.imageUrl = imageUrl;
        this.author = author;
    }

    public String toString() {
        return "WebInfo{url='" + url + "', title='" + title + "', description='" + description + "', imageUrl='" + imageUrl + "', author='" + author + "', roomId='" + roomId + "', msgSeq=" + msgSeq + "}";
    }
}

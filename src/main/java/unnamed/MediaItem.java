/*
 * Mutable holder for one playable item: title, remote url, optional local path, duration and
 * playback position. Fields are package-visible, and duration and localPath have setters only.
 */
package unnamed;

public class MediaItem {
    String title;
    String url;
    String localPath;
    int duration;
    int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }
}

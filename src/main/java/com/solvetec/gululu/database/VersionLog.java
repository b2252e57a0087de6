/*
 * Stores release entries as xUtils rows keyed by version name and offers static helpers that
 * classify an installed version against a minimum and a recommended version. Identity, equals and
 * hashCode all depend only on versionName, so two entries with the same name but different text,
 * flags or dates count as equal in collections. compareVersions supplies the ordering that
 * versionTip relies on.
 */
package com.solvetec.gululu.database;

import java.util.Date;

import org.xutils.db.annotation.Column;
import unnamed.NumberUtils;
import org.xutils.db.annotation.Table;

@Table(name = "VersionLog")
public class VersionLog {

    /**
     * versionName is the primary key, so each version name identifies one row.
     */
    @Column(name = "versionName", isId = true, property = "NOT NULL")
    private String versionName;

    @Column(name = "title")
    private String title;

    @Column(name = "description")
    private String description;

    @Column(name = "required")
    private boolean required;

    @Column(name = "ignore")
    private boolean ignore;

    @Column(name = "url")
    private String url;

    @Column(name ="date")
    private Date date;

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isRequired() {
        return required;
    }

    public void setRequired(boolean required) {
        this.required = required;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public VersionLog() {
    }

    /**
     * Assigns the arguments in order without checks, so a null versionName is accepted here even
     * though the column is NOT NULL.
     */
    public VersionLog(String versionName, String title, String description, boolean required, boolean ignore, String url, Date date) {
        this.versionName = versionName;
        this.title = title;
        this.description = description;
        this.required = required;
        this.ignore = ignore;
        this.url = url;
        this.date = date;
    }

    @Override
    public String toString() {
        return "VersionLog{" +
                "versionName='" + versionName + '\'' +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", url='" + url + '\'' +
                ", date=" + date +
                ", required=" + required +
                ", ignore=" + ignore +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison, rather than instanceof, means an instance of a subclass is
        // never equal to a plain VersionLog.
        if (o == null || getClass() != o.getClass()) return false;

        VersionLog that = (VersionLog) o;

        // Null-safe name comparison: two null names are equal, while a null name and a non-null
        // name are not; all other fields are ignored.
        return !(versionName != null ? !versionName.equals(that.versionName) : that.versionName != null);

    }

    @Override
    public int hashCode() {
        // Hashes only the name (0 when null), matching equals so that equal logs share a hash.
        return versionName != null ? versionName.hashCode() : 0;
    }

    /**
     * Returns "required" when currentVersion is below minRequired, otherwise "need" when it is
     * below recommended, otherwise "noneed". The minimum is checked first, so a version below both
     * limits gets "required". Versions are compared part by part from the left, each dot-separated
     * part reduced with NumberUtils.sumDotSeparated and compared by intValue.
     */
    public static String versionTip(String currentVersion, String minRequired, String recommended){
        return compareVersions(currentVersion, minRequired) < 0 ? "required" : compareVersions(currentVersion, recommended) < 0 ? "need" : "noneed";
    }

    /**
     * Splits both strings on literal dots; String.split drops trailing empty parts, so "1.2."
     * yields two parts. Where one string has fewer parts, each missing position counts as 0. A
     * null argument throws NullPointerException at split.
     */
    public static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int x = i < pa.length ? NumberUtils.sumDotSeparated(pa[i]).intValue() : 0;
            int y = i < pb.length ? NumberUtils.sumDotSeparated(pb[i]).intValue() : 0;
            // The first position whose reduced values differ decides the result, as -1 or 1; if no
            // position differs, the loop ends and 0 is returned.
            if (x != y) return x < y ? -1 : 1;
        }
        return 0;
    }
}

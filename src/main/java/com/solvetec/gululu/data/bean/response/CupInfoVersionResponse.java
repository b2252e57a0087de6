/*
 * Response listing version pairs per package. VersionsBean compares current_version with
 * latest_version part by part to decide whether an update exists, and can write itself to a
 * one-line text form and rebuild itself from it.
 */
package com.solvetec.gululu.data.bean.response;

import android.text.TextUtils;

import java.util.List;

public class CupInfoVersionResponse extends BaseResponse {


    private List<VersionsBean> versions;

    public List<VersionsBean> getVersions() {
        return versions;
    }

    public void setVersions(List<VersionsBean> versions) {
        this.versions = versions;
    }

    public static class VersionsBean {

        private String package_name;
        private String current_version;
        private String latest_version;

        public String getPackage_name() {
            return package_name;
        }

        public void setPackage_name(String package_name) {
            this.package_name = package_name;
        }

        public String getCurrent_version() {
            return current_version;
        }

        public void setCurrent_version(String current_version) {
            this.current_version = current_version;
        }

        public String getLatest_version() {
            return latest_version;
        }

        public void setLatest_version(String latest_version) {
            this.latest_version = latest_version;
        }

        /**
         * 是否可以升级
         * 按照表示版本的“.”号分割后逐位比大小，第一个不相等的位置上 latest_version 更大则判定为可更新
         */
        public boolean canUpdate() {
            if (TextUtils.isEmpty(latest_version) || TextUtils.isEmpty(current_version)) {
                return false;
            } else {
                String[] latest = spliteVersionInfo(latest_version);
                String[] current = spliteVersionInfo(current_version);
                // Compares the shared parts as numbers, and the first unequal part decides: latest
                // "1.2.10" against current "1.2.9" is settled at the third part, 10 > 9, so the
                // result is true. Any non-numeric part gives false.
                int minLen = Math.min(latest.length, current.length);
                for (int i = 0; i < minLen; i++) {
                    try {
                        int latestNumber = Integer.parseInt(latest[i]);
                        int currentNumber = Integer.parseInt(current[i]);
                        if (latestNumber > currentNumber) {
                            //只要满足其中一位数字有可升级的，则认为可升级
                            return true;
                        } else if (latestNumber < currentNumber) {
                            //只要该位置不满足可升级，则认为不可升级
                            return false;
                        }

                    } catch (Exception e) {
                        //由于数字格式转换异常，则认为不可升级
                        e.printStackTrace();
                        return false;
                    }
                }
                // Reached only when all shared parts are equal. Extra latest parts count only if
                // one is above zero, so "1.2.1" over "1.2" is true, while "1.2.0" over "1.2" and
                // "1.2" over "1.2.5" are false.
                for (int i = minLen; i < latest.length; i++) {
                    try {
                        if (Integer.parseInt(latest[i]) > 0) {
                            return true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return false;
                    }
                }

            }
            return false;

        }

        /**
         * 版本信息按照.号进行切割
         */
        private String[] spliteVersionInfo(String version) {
            // The dot is escaped so it is matched literally, not as the regex wildcard. split
            // drops trailing empty parts, so "1.2." yields two parts, while "1..2" yields an empty
            // part that fails to parse.
            return version.split("\\" + ".");
        }

        @Override
        public String toString() {
            return "VersionsBean" +
                    "{package_name=" + package_name +
                    "-current_version=" + current_version +
                    "-latest_version=" + latest_version + "}";
        }

        /**
         * Rebuilds a bean from toString's output,
         * "VersionsBean{package_name=P-current_version=C-latest_version=L}". A null field was
         * written as the text "null" and comes back as that text, which canUpdate then treats as
         * unparseable.
         */
        public static VersionsBean toBean(String msg) throws Exception {
            if(TextUtils.isEmpty(msg) || !msg.contains("VersionsBean")) {
                throw new Exception("String is illegal");
            }
            VersionsBean bean = new VersionsBean();

            String tag = "VersionsBean";
            msg = msg.replaceAll("[{}]", "").replace(tag, "");
            // Splits only at a hyphen followed by current_version= or latest_version=, so hyphens
            // inside values stay in place; tmp[0], tmp[1] and tmp[2] are then the package, current
            // and latest items.
            String [] tmp = msg.split("-(?=current_version=|latest_version=)");

            bean.setPackage_name(getItemInfo(tmp[0]));
            bean.setLatest_version(getItemInfo(tmp[2]));
            bean.setCurrent_version(getItemInfo(tmp[1]));

            return bean;
        }

        /**
         * Returns the trimmed text after the first "=", or "" for an empty item or one with no
         * value; any text after a second "=" is dropped.
         */
        private static String getItemInfo(String item) throws Exception {

            if(TextUtils.isEmpty(item)){
                return "";
            }
            String[] tmp = item.split("=");

            if(tmp.length <= 1){
                return "";
            }
            String value = tmp[1];
            return value.trim();
        }
    }


}

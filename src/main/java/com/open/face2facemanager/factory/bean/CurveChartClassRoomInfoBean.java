package com.open.face2facemanager.factory.bean;

import java.util.List;

/** Classroom process of a live course: online curve, activities on it and photos taken. */
public class CurveChartClassRoomInfoBean {
    private List<CurveChartClassRoomActivityInfo> activity;
    private List<CurveChartClassRoomOnlineInfo> online;
    private List<CurveChartClassRoomPhotosInfo> photos;

    public List<CurveChartClassRoomActivityInfo> getActivity() {
        return activity;
    }

    public List<CurveChartClassRoomOnlineInfo> getOnline() {
        return online;
    }

    public List<CurveChartClassRoomPhotosInfo> getPhotos() {
        return photos;
    }

    /** An activity on the curve; time in seconds. */
    public static class CurveChartClassRoomActivityInfo {
        private long time;
        private String name;
        private String type;
        private int count;
        private int percent;
        private String period;

        public long getTime() {
            return time;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public int getCount() {
            return count;
        }

        public int getPercent() {
            return percent;
        }

        public String getPeriod() {
            return period;
        }
    }

    public static class CurveChartClassRoomOnlineInfo {
        private String time;
        private long count;
        private String src;

        public String getTime() {
            return time;
        }

        public long getCount() {
            return count;
        }

        public String getSrc() {
            return src;
        }
    }

    public static class CurveChartClassRoomPhotosInfo {
        private String time;
        private long count;
        private String src;

        public String getTime() {
            return time;
        }

        public long getCount() {
            return count;
        }

        public String getSrc() {
            return src;
        }
    }
}

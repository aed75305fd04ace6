/*
 * Holds a polygon response: a status string, a message, and a list of PolygonsArray entries. Each
 * entry carries up to four address lines, the level and app tags of the polygon, integer values
 * for nine rating categories, a DetailedScore with float values for the same categories plus
 * feelingPins, and the outline as PolygonPoints whose coordinates are strings. Nothing here parses
 * or checks values. Getters return the stored objects themselves, not copies, so changing a
 * returned list changes this model.
 */
package com.evtenor.mysafetipin.models;

import java.util.List;

public class AllPolygonModel {

    /**
     * Returned as stored. Nothing here maps the status to success or failure, so callers compare
     * the text themselves.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Null until set. An empty list and a missing list are different cases for callers to handle.
     */
    public List<PolygonsArray> getPolygonsArrays() {
        return polygonsArrays;
    }

    public void setPolygonsArrays(List<PolygonsArray> polygonsArrays) {
        this.polygonsArrays = polygonsArrays;
    }

    /**
     * The fields are declared after their accessors, which Java allows, so the order has no
     * effect.
     */
    private String status;
    private String message;
    private List<PolygonsArray> polygonsArrays;

    /**
     * Static, so an entry can be built without an enclosing AllPolygonModel.
     */
    public static class PolygonsArray {

        private String address_1;
        private String address_2;
        private String address_3;
        private String address_4;
        private String MDS_1;
        private String MDS_2;
        /**
         * Null unless set, so callers need to check it before reading any float score.
         */
        private PolygonsArray.DetailedScore detailedScore;
        /**
         * The vertices in stored order. The list is kept as given and is not closed or sorted
         * here.
         */
        private List<PolygonsArray.PolygonPoints> polygon_points;
        private String polygon_level;
        private String polygon_for_app;
        /**
         * These int ratings default to 0 when never set, so an unset category cannot be told apart
         * from a real 0.
         */
        private int crowd;
        private int feeling;
        private int visible;
        private int transport;
        private int space;
        private int security;
        private int path;
        private int open;
        private int light;
        private String object_id;
        /**
         * Kept as a string. A numeric use needs parsing, which throws NumberFormatException on
         * text such as an empty string.
         */
        private String safetyscore;
        private String polygon_area;
        /**
         * id and object_id are separate string fields, and neither is checked for uniqueness here.
         */
        private String id;
        private String district;
        private String state;
        private String country;

        public String getAddress_1() {
            return address_1;
        }

        public void setAddress_1(String address_1) {
            this.address_1 = address_1;
        }

        public String getAddress_2() {
            return address_2;
        }

        public void setAddress_2(String address_2) {
            this.address_2 = address_2;
        }

        public String getAddress_3() {
            return address_3;
        }

        public void setAddress_3(String address_3) {
            this.address_3 = address_3;
        }

        public String getAddress_4() {
            return address_4;
        }

        public void setAddress_4(String address_4) {
            this.address_4 = address_4;
        }

        public String getMDS_1() {
            return MDS_1;
        }

        public void setMDS_1(String MDS_1) {
            this.MDS_1 = MDS_1;
        }

        public String getMDS_2() {
            return MDS_2;
        }

        public void setMDS_2(String MDS_2) {
            this.MDS_2 = MDS_2;
        }

        public PolygonsArray.DetailedScore getDetailedScore() {
            return detailedScore;
        }

        public void setDetailedScore(PolygonsArray.DetailedScore detailedScore) {
            this.detailedScore = detailedScore;
        }

        /**
         * Returns the stored list itself, so callers that add or remove points change this entry.
         */
        public List<PolygonsArray.PolygonPoints> getPolygon_points() {
            return polygon_points;
        }

        public void setPolygon_points(List<PolygonsArray.PolygonPoints> polygon_points) {
            this.polygon_points = polygon_points;
        }

        public String getPolygon_level() {
            return polygon_level;
        }

        public void setPolygon_level(String polygon_level) {
            this.polygon_level = polygon_level;
        }

        public String getPolygon_for_app() {
            return polygon_for_app;
        }

        public void setPolygon_for_app(String polygon_for_app) {
            this.polygon_for_app = polygon_for_app;
        }

        public int getCrowd() {
            return crowd;
        }

        public void setCrowd(int crowd) {
            this.crowd = crowd;
        }

        public int getFeeling() {
            return feeling;
        }

        public void setFeeling(int feeling) {
            this.feeling = feeling;
        }

        public int getVisible() {
            return visible;
        }

        public void setVisible(int visible) {
            this.visible = visible;
        }

        public int getTransport() {
            return transport;
        }

        public void setTransport(int transport) {
            this.transport = transport;
        }

        public int getSpace() {
            return space;
        }

        public void setSpace(int space) {
            this.space = space;
        }

        public int getSecurity() {
            return security;
        }

        public void setSecurity(int security) {
            this.security = security;
        }

        public int getPath() {
            return path;
        }

        public void setPath(int path) {
            this.path = path;
        }

        public int getOpen() {
            return open;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public int getLight() {
            return light;
        }

        public void setLight(int light) {
            this.light = light;
        }

        public String getSafetyscore() {
            return safetyscore;
        }

        public void setSafetyscore(String safetyscore) {
            this.safetyscore = safetyscore;
        }

        public String getPolygon_area() {
            return polygon_area;
        }

        public void setPolygon_area(String polygon_area) {
            this.polygon_area = polygon_area;
        }

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getObject_id() {
            return object_id;
        }

        public void setObject_id(String object_id) {
            this.object_id = object_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Coordinates stay strings. Turning "28.6" into a double with Double.parseDouble gives
         * 28.6, while a null value makes parseDouble throw a NullPointerException.
         */
        public static class PolygonPoints {
            private String lat;
            private String lng;

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }
        }

        /**
         * Float counterparts of the integer ratings above, so a category can carry fractions, such
         * as 3.5 here where the int field can only hold a whole number.
         */
        public static class DetailedScore {
            private float feeling;
            /**
             * Has no integer counterpart in PolygonsArray.
             */
            private float feelingPins;
            private float light;
            private float open;
            private float visible;
            private float crowd;
            private float security;
            private float path;
            private float transport;
            private float space;

            public float getLight() {
                return light;
            }

            public void setLight(float light) {
                this.light = light;
            }

            public float getOpen() {
                return open;
            }

            public void setOpen(float open) {
                this.open = open;
            }

            public float getVisible() {
                return visible;
            }

            public void setVisible(float visible) {
                this.visible = visible;
            }

            public float getCrowd() {
                return crowd;
            }

            public void setCrowd(float crowd) {
                this.crowd = crowd;
            }

            public float getSecurity() {
                return security;
            }

            public void setSecurity(float security) {
                this.security = security;
            }

            public float getPath() {
                return path;
            }

            public void setPath(float path) {
                this.path = path;
            }

            public float getTransport() {
                return transport;
            }

            public void setTransport(float transport) {
                this.transport = transport;
            }

            public float getSpace() {
                return space;
            }

            public void setSpace(float space) {
                this.space = space;
            }

            public float getFeeling() {
                return feeling;
            }

            public void setFeeling(float feeling) {
                this.feeling = feeling;
            }

            public float getFeelingPins() {
                return feelingPins;
            }

            public void setFeelingPins(float feelingPins) {
                this.feelingPins = feelingPins;
            }
        }


    }
}

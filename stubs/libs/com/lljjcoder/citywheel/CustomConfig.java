// Stand-in for citypicker's CustomConfig: the title, wheel settings and data of a province/city/district picker.
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CustomCityData;

import java.util.ArrayList;
import java.util.List;

public class CustomConfig {
    private final String title;
    private final int visibleItems;
    private final List<CustomCityData> cityDataList;
    private final boolean provinceCyclic;
    private final boolean cityCyclic;
    private final boolean districtCyclic;
    private final int lineHeigh;
    private final boolean drawShadows;
    private final String lineColor;

    private CustomConfig(Builder b) {
        title = b.title;
        visibleItems = b.visibleItems;
        cityDataList = b.cityDataList;
        provinceCyclic = b.provinceCyclic;
        cityCyclic = b.cityCyclic;
        districtCyclic = b.districtCyclic;
        lineHeigh = b.lineHeigh;
        drawShadows = b.drawShadows;
        lineColor = b.lineColor;
    }

    public String getTitle() {
        return title;
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public List<CustomCityData> getCityDataList() {
        return cityDataList;
    }

    public boolean isProvinceCyclic() {
        return provinceCyclic;
    }

    public boolean isCityCyclic() {
        return cityCyclic;
    }

    public boolean isDistrictCyclic() {
        return districtCyclic;
    }

    public int getLineHeigh() {
        return lineHeigh;
    }

    public boolean isDrawShadows() {
        return drawShadows;
    }

    public String getLineColor() {
        return lineColor;
    }

    public static class Builder {
        private String title = "";
        private int visibleItems = 5;
        private List<CustomCityData> cityDataList = new ArrayList<>();
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private int lineHeigh = 3;
        private boolean drawShadows = true;
        private String lineColor = "#C7C7C7";

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder visibleItemsCount(int count) {
            this.visibleItems = count;
            return this;
        }

        public Builder setCityData(List<CustomCityData> data) {
            this.cityDataList = data;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        public Builder setLineHeigh(int height) {
            this.lineHeigh = height;
            return this;
        }

        public Builder drawShadows(boolean draw) {
            this.drawShadows = draw;
            return this;
        }

        public Builder setLineColor(String color) {
            this.lineColor = color;
            return this;
        }

        public CustomConfig build() {
            return new CustomConfig(this);
        }
    }
}

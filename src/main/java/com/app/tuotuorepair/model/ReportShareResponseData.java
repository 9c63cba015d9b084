/*
 * Share data for a report: title, subtitle, icon, a preview address, a download address and a
 * download page.
 */
package com.app.tuotuorepair.model;

import java.io.Serializable;

import lombok.Data;

@Data
public class ReportShareResponseData implements Serializable {
    String title;
    String subtitle;
    String icon;
    String previewUrl;
    String downUrl;
    String downPage;
}

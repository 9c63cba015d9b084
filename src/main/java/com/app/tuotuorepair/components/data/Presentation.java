package com.app.tuotuorepair.components.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * How a component is shown. Flags are text: "TRUE" switches them on.
 */
@Data
public class Presentation implements Serializable {
    String title;
    String tip;
    String hidden;
    String isMust;
    String isOCR;
    String isForceCam;
    String autoAcq;
    String isDisable;
    List<Option> option;
    /**
     * Rows of a group component, each switched on by its chk flag.
     */
    List<CompCell> sub;
    /**
     * Customer fields a field component may take; the one with sel "TRUE" is used.
     */
    List<CompCell> fieldRel;
    List<CompConf> children;
}

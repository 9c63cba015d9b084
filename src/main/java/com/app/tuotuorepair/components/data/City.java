/*
 * Node in a tree of regions, each with an id, a name and a list of child regions; toString returns
 * the name so the node can be shown directly as a label.
 */
package com.app.tuotuorepair.components.data;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class City implements Serializable {

    /**
     * id : 610302000000
     * name : 金台区
     * list : [{"id":"610302001000","name":"西关","list":[]},{"id":"610302002000","name":"西站","list":[]},{"id":"610302003000","name":"石坝路","list":[]},{"id":"610302004000","name":"站南路","list":[]},{"id":"610302005000","name":"新街","list":[]},{"id":"610302006000","name":"大庆路","list":[]},{"id":"610302007000","name":"黄河路","list":[]},{"id":"610302008000","name":"渭河路","list":[]},{"id":"610302009000","name":"宝光路","list":[]},{"id":"610302010000","name":"卧龙路","list":[]},{"id":"610302011000","name":"九龙路","list":[]},{"id":"610302012000","name":"营头","list":[]},{"id":"610302013000","name":"虢王","list":[]},{"id":"610302014000","name":"茹家庄","list":[]},{"id":"610302015000","name":"滨河路","list":[]}]
     */

    String id;
    String name;
    /**
     * Child regions of the same type, so the tree can nest to any depth; the sample shows leaves
     * with empty lists.
     */
    List<City> list;

    @Override
    public String toString() {
        return name;
    }
}

// Stand-in for com.viterbi.common: an entry of a SingleSelectedPop.
package com.viterbi.common.entitys;

public class SingleSelectedEntity {

    private final String key;
    private final String name;

    public SingleSelectedEntity(String key, String name) {
        this.key = key;
        this.name = name;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return name;
    }
}

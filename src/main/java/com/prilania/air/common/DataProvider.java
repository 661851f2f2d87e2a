/*
 * Gives the two photo-source entries, album first and camera second, each a key paired with its
 * shown label.
 */
package com.prilania.air.common;

import com.viterbi.common.entitys.SingleSelectedEntity;

import java.util.Arrays;
import java.util.List;

public class DataProvider {

    public static List<SingleSelectedEntity> getListCamera() {
        return Arrays.asList(new SingleSelectedEntity("album", "相册"), new SingleSelectedEntity("camera", "拍照"));
    }
}

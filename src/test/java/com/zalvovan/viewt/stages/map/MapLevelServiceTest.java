/*
 * Runs MapLevelService.main and checks that the JSON it prints is a 2 by 2 level whose only
 * nonzero cell, -6, comes first.
 */
package com.zalvovan.viewt.stages.map;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.alibaba.fastjson.JSON;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

class MapLevelServiceTest {

    @Test
    void mainPrintsATwoByTwoLevelWithTheStoneFirst() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true));
        try {
            MapLevelService.main(new String[0]);
        } finally {
            System.setOut(old);
        }
        assertArrayEquals(new int[][]{{-6, 0}, {0, 0}}, JSON.parseObject(out.toString(), int[][].class));
    }
}

/*
 * Holds the discussion keywords as WordCloudView entries for the word-cloud chart.
 */
package com.open.face2facemanager.factory.bean;

import com.open.face2facemanager.view.WordCloudView;

import java.util.List;

public class ChartWordCloudBean {

    public List<WordCloudView.WordCloud> discussKeywords;
}

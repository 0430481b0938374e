package com.nordalia.guess_my_age.model;

/**
 * The age chart of one quiz page. AgeGridPageFragment holds one and calls nothing on it yet.
 */
public class AgeChart {
}

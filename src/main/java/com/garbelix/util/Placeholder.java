package com.garbelix.util;

/**
 * 占位。
 */
public class Placeholder {
}

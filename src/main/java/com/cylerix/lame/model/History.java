/*
 * Declares no fields or methods, so every instance carries no data.
 */
package com.cylerix.lame.model;

public class History {
}

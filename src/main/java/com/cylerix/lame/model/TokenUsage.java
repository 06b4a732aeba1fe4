package com.cylerix.lame.model;

/**
 * Has no fields or methods; Gson writes an instance as {}.
 */
public class TokenUsage {
}

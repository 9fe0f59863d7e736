package com.priledex.ai;

/**
 * Plain stand-in (stubs/priledex-ai): what a model is run on. The caller's inputs implement it.
 */
public interface Input {
}

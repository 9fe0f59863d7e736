package com.v3d.cube;

/**
 * Interface to specify that a result set can be processed.
 * TODO: See if it has to be moved in a more global package.
 */
public interface DataCubeInterface {

}

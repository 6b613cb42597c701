package com.zalvovan.shader;

/**
 * Tags a ModelInstance's userData with the shader it is drawn with.
 */
public enum ShaderType {
    UNIT
}

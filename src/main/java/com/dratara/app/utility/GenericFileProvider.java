package com.dratara.app.utility;

import p.h.f.b;

/**
 * Adds no members; all behaviour is inherited unchanged.
 */
public class GenericFileProvider extends b {
}

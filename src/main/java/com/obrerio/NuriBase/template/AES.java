package com.obrerio.NuriBase.template;

/**
 * The library's AES helper. GameActivity only declares a field of this type and calls none of its
 * members, so the type alone is here.
 */
public class AES {
}

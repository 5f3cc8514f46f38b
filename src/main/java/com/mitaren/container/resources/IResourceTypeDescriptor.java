/*
 * Describes a Java type by the Android resource type name it maps to.
 */
package com.mitaren.container.resources;

interface IResourceTypeDescriptor<T> {
    String getTypeName();
}

/*
 * Holds a resource type name fixed at construction and returns it as the descriptor's name.
 */
package com.mitaren.container.resources;

abstract class TypeDescriptor<T> implements IResourceTypeDescriptor<T> {
    private final String mTypeName;

    protected TypeDescriptor(String typeName) {
        mTypeName = typeName;
    }

    @Override
    public String getTypeName() {
        return mTypeName;
    }
}

/*
 * Empty interface that declares no methods and is usable only as a type.
 */
package com.mitaren.container.interfaces;

public interface ILayoutListener {

}

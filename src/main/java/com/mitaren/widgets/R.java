package com.mitaren.widgets;

public final class R {
}

package com.mitaren.SmartFlashLight.common;

public final class R {
}

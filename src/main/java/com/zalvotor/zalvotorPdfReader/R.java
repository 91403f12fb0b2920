package com.zalvotor.zalvotorPdfReader;

public final class R {
}

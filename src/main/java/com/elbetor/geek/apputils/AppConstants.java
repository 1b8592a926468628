package com.elbetor.geek.apputils;

/**
 * Shared constants of the app. The classes implementing it use literals today, so it holds none.
 */
public interface AppConstants {
}

/*
 * Declares an empty class with no fields or methods.
 */
package com.galvovex.poetry.activities;

public class UserGrideActivity {
}

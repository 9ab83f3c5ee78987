/*
 * Response type with no fields, so Gson keeps nothing from the recognition reply.
 */
package app.melbevan.model;

public class RecognitionResult {
}

/*
 * Declares an empty class with no fields or methods, so an instance carries no data.
 */
package com.renrarel.medicinets.pojo;

public class SolicitarYaigoMedicinetsPojo {
}

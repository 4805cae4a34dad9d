/*
 * Plain holder for one pathology option: an int id, a name kept in nombte and an int imagen. All
 * three are set by the constructor and can be changed later through the public fields or their
 * getters and setters.
 */
package com.renrarel.medicinets.auxiliar;

public class OpcionPatologia {
    public int id;
    public String nombte;
    public int imagen;

    public OpcionPatologia(int id, String nombte, int imagen) {
        this.id = id;
        this.nombte = nombte;
        this.imagen = imagen;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getNombte() {
        return nombte;
    }

    public void setNombte(String nombte) {
        this.nombte = nombte;
    }

    public int getImagen() {
        return imagen;
    }

    public void setImagen(int imagen) {
        this.imagen = imagen;
    }
}

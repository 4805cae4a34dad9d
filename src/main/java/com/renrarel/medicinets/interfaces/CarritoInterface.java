/*
 * Three callbacks, each receiving the ProductoCarrito that the action applies to.
 */
package com.renrarel.medicinets.interfaces;

import com.renrarel.medicinets.utilis.ProductoCarrito;

public interface CarritoInterface {
    void aumentar(ProductoCarrito productoCarrito);
    void disminuir(ProductoCarrito productoCarrito);
    void eliminar(ProductoCarrito productoCarrito);
}

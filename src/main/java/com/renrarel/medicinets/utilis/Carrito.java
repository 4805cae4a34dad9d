/*
 * Holds the app's single shopping cart in static fields: product list, order, delivery and total
 * prices, item count, chosen date and time, commerce, a per-order maximum and an address id.
 * Because every field is static, getters and setters on any Carrito object share the same data,
 * and getCarrito hands out one instance. insertarProductoCarrito and eliminarProductoCarrito
 * change the list and then call actualizarCantidadPrecioTotal, which recomputes cantidad and
 * precioPedido; precioEnvio and precioTotal change only through their setters.
 */
package com.renrarel.medicinets.utilis;

import java.util.ArrayList;
import java.util.List;

public class Carrito {
    public static List<ProductoCarrito> listaProductoCarrito = new ArrayList<>();
    public static double precioPedido, precioEnvio, precioTotal;
    public static int cantidad;
    public static String fecha = "", hora = "";
    public static Carrito carrito;
    public static Comercio comercio = null;
    public static int cantidad_max_por_pedido = 0, IDdireccion = 0;

    public Comercio getComercio() {
        return comercio;
    }

    public void setComercio(Comercio comercio) {
        // Assigning through this still writes the static field, so every Carrito reference sees
        // the new commerce.
        this.comercio = comercio;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public int getCantidad() {
        return cantidad;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }

    public static double getPrecioPedido() {
        return precioPedido;
    }

    public static void setPrecioPedido(double precioPedido) {
        Carrito.precioPedido = precioPedido;
    }

    public static double getPrecioEnvio() {
        return precioEnvio;
    }

    public static void setPrecioEnvio(double precioEnvio) {
        Carrito.precioEnvio = precioEnvio;
    }

    public static double getPrecioTotal() {
        return precioTotal;
    }

    public static void setPrecioTotal(double precioTotal) {
        Carrito.precioTotal = precioTotal;
    }

    public List<ProductoCarrito> getListaProductoCarrito() {
        return listaProductoCarrito;
    }

    public void setListaProductoCarrito(List<ProductoCarrito> listaProductoCarrito) {
        Carrito.listaProductoCarrito = listaProductoCarrito;
    }

    /**
     * Sums quantities on each call instead of reading the cached cantidad.
     */
    public int getCantidadItems() {
        int cantidadP = 0;
        for (int i = 0; i < listaProductoCarrito.size(); i++) {
            cantidadP += listaProductoCarrito.get(i).getCantidad();
        }
        return cantidadP;
    }

    public void setCarrito(Carrito carrito) {
        this.carrito = carrito;
    }

    /**
     * Resets products, prices, count, date, time and the per-order maximum, while comercio and
     * IDdireccion keep their values. A new list replaces the old one, so a list obtained earlier
     * from getListaProductoCarrito still holds the old items.
     */
    public void vaciarCarrito() {
        listaProductoCarrito = new ArrayList<>();
        precioPedido = 0;
        precioEnvio = 0;
        precioTotal = 0;
        cantidad = 0;
        fecha = "";
        hora = "";
        cantidad_max_por_pedido = 0;
    }

    public void insertarProductoCarrito(ProductoCarrito productoCarrito) {

        // A positive quantity adds a new entry or merges into the existing one; zero or a negative
        // quantity removes exactly one unit from the existing entry, whatever amount is passed,
        // and needs the product to be in the cart already.
        int posicion = existeProductoCarrito(productoCarrito.getId());

        if (productoCarrito.getCantidad() > 0) {
            if (posicion == -1) { //Si el producto no existe en el carrito entonces será agregado a la lista
                listaProductoCarrito.add(productoCarrito);
                // A product that needs additional info gets one empty form per unit, numbered 0 up
                // to quantity minus 1.
                if(productoCarrito.getRequiere_info_adicional().equals("1")){
                    List<InfoFormProd> listaInfo=new ArrayList<>();
                    for(int u=0; u<productoCarrito.getCantidad(); u++){
                        InfoFormProd infoFormProd=new InfoFormProd(productoCarrito.getId(),u,"","","","","","","","","","","","","","",0,"",0,"",productoCarrito.getEdad_min_permitida());
                        listaInfo.add(infoFormProd);
                    }
                    // The product was just appended, so this lookup finds it at the last position.
                    listaProductoCarrito.get(existeProductoCarrito(productoCarrito.getId())).setInfoFormProdList(listaInfo);
                }
            }

            //Actualizamos la cantidad y precios del ProductoCarrito
            else {
                // Example: 2 units in the cart plus 3 more at price 5.0 gives quantity 5 and
                // subtotal 25.0; the latest price applies to all units.
                listaProductoCarrito.get(posicion).setCantidad(listaProductoCarrito.get(posicion).getCantidad() + productoCarrito.getCantidad());
                listaProductoCarrito.get(posicion).setPrecio(productoCarrito.getPrecio());
                listaProductoCarrito.get(posicion).setSubTotal(listaProductoCarrito.get(posicion).getCantidad() * productoCarrito.getPrecio());

                // The form count is read before adding so numbering continues: with 2 forms and 3
                // new units the added forms get numbers 2, 3 and 4.
                int tamCant = listaProductoCarrito.get(posicion).getInfoFormProdList().size();
                if(productoCarrito.getRequiere_info_adicional().equals("1")) {
                    for (int u = 0; u < productoCarrito.getCantidad(); u++) {
                        InfoFormProd infoFormProd = new InfoFormProd(productoCarrito.getId(), tamCant + u, "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0, "", 0, "", productoCarrito.getEdad_min_permitida());
                        listaProductoCarrito.get(posicion).getInfoFormProdList().add(infoFormProd);
                    }
                }
            }

        } else {
            // Example: 3 units at 4.0 become 2 units with subtotal 8.0, and the last form is
            // dropped; an entry that reaches zero stays in the list.
            int cantidad = listaProductoCarrito.get(posicion).getCantidad();
            double precio = listaProductoCarrito.get(posicion).getPrecio();
            cantidad--;

            listaProductoCarrito.get(posicion).setCantidad(cantidad);
            listaProductoCarrito.get(posicion).setPrecio(precio);
            listaProductoCarrito.get(posicion).setSubTotal(cantidad * precio);
            if(productoCarrito.getRequiere_info_adicional().equals("1")) {
                listaProductoCarrito.get(posicion).getInfoFormProdList().remove(listaProductoCarrito.get(posicion).getInfoFormProdList().size() - 1);
            }
        }

        actualizarCantidadPrecioTotal();
    }
    public void eliminarProductoCarrito(int id_producto) {

        for (int i = 0; i < listaProductoCarrito.size(); i++) {
            if (id_producto==listaProductoCarrito.get(i).getId()) {
                // Only the first entry with this id is removed, after its form list is cleared.
                listaProductoCarrito.get(i).setInfoFormProdList(null);
                listaProductoCarrito.remove(i);
                break;
            }
        }
        actualizarCantidadPrecioTotal();
    }

    public void actualizarCantidadPrecioTotal() {
        cantidad=0;
        precioPedido=0;
        for (int i = 0; i < listaProductoCarrito.size(); i++) {
            cantidad += listaProductoCarrito.get(i).getCantidad();
            precioPedido += listaProductoCarrito.get(i).getSubTotal();
        }
    }

    //Verifica si el producto existe en la lista, retorna su posicion
    //Retornamos -1 si no existe
    public int existeProductoCarrito(int ProductoCarritoId) {
        for (int i = 0; i < listaProductoCarrito.size(); i++) {
            if (listaProductoCarrito.get(i).getId() == ProductoCarritoId)
                return i;
        }
        return -1;
    }
    //retorna la cantidad de un producto que existe en la lista
    //retornamos -1 si no existe
    public int cantSiexisteProductoCarrito(int ProductoCarritoId){
        for (int i = 0; i < listaProductoCarrito.size(); i++) {
            if (listaProductoCarrito.get(i).getId() == ProductoCarritoId)
                return listaProductoCarrito.get(i).getCantidad();
        }
        return -1;
    }

    //Instancia única del Carrito
    public static synchronized Carrito getCarrito() {
        if (carrito == null)
            carrito = new Carrito();
        return carrito;
    }

    public static int getCantidad_max_por_pedido() {
        return cantidad_max_por_pedido;
    }

    public static void setCantidad_max_por_pedido(int cantidad_max_por_pedido) {
        Carrito.cantidad_max_por_pedido = cantidad_max_por_pedido;
    }

    /**
     * Each line's subtotal is recomputed as quantity times price, while the totals come from the
     * stored cantidad and precioPedido.
     */
    public static String printCarrito() {
        String aux = "";
        for (int i = 0; i < listaProductoCarrito.size(); i++)
            aux = aux + (i + 1) + "      " + listaProductoCarrito.get(i).getNombre() + "  Cant: " + listaProductoCarrito.get(i).getCantidad() + "  Precio: " + listaProductoCarrito.get(i).getPrecio() + "  SubTotal: " + listaProductoCarrito.get(i).getCantidad() * listaProductoCarrito.get(i).getPrecio() + "\n";
        aux = aux + "\n";
        aux = aux + "Cantidad Total: " + cantidad + "\n Precio Total: " + precioPedido + " Bs.";
        return aux;
    }
}

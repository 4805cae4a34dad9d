/*
 * Offers format checks for payment-card data: a checksum test of the card number,
 * prefix-and-length tests for two card brands, and an expiry month/year check against the current
 * date; the methods are independent and share no state.
 */
package com.renrarel.medicinets.utilis;

import java.util.Calendar;

public class ValidacionesTarjetaDeCredito {



    public boolean isValidateCard(String cardNumber){

        boolean validated = false;

        if(cardNumber != null && cardNumber.length() >=6 ){

            if(!cardNumber.matches("\\d+"))
                return false;

            // Reversing lets index 0 be the rightmost digit, so every odd index is a digit the
            // checksum doubles. Example "79927398713": doubled digits become 2,16,6,4,18;
            // concatenating them into a string then summing characters counts 16 as 1+6, giving
            // 70, which passes.
            String reverseCardNo = new StringBuilder(cardNumber).reverse().toString();



            String processed = "";

            for ( int i = 0 ; i < reverseCardNo.length(); i++){
                int num = Integer.parseInt(String.valueOf(reverseCardNo.charAt(i)));
                if(i % 2 != 0) num *= 2;
                processed = processed + num;
            }


            int sum = 0;
            for( int i = 0; i < processed.length(); i++){
                sum+= Integer.parseInt(String.valueOf(processed.charAt(i)));
            }


            // sum > 0 rejects all-zero numbers such as "000000", which would otherwise pass the
            // modulo-10 test.
            if(sum > 0){
                try{
                    if( sum % 10 == 0){
                        validated = true;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        return  validated;
    }

    public boolean checkIfVisa(int numberLength, String cardNo) {
        if((numberLength == 13 || numberLength == 16) && cardNo.startsWith("4")){
            return true;
        }

        return false;
    }

    public boolean checkIfMasterCard(int numberLength, String cardNo){
        // Throws StringIndexOutOfBoundsException if cardNo has fewer than two characters, or
        // NumberFormatException if they are not digits; numberLength is trusted and not compared
        // with cardNo.length().
        int firstTwoDigits = Integer.parseInt(cardNo.substring(0, 2));


        if(numberLength == 16 && (firstTwoDigits >=51 && firstTwoDigits <= 55)){
            return  true;
        }

        return false;
    }

    public boolean isValidDate(String mes, String anio) {

        int YEAR = Calendar.getInstance().get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so one is added to compare with the 1–12 month; a card
        // expiring in the current month still passes.
        int MONTH = Calendar.getInstance().get(Calendar.MONTH)  + 1;

        if(mes.length() != 2)
            return false;

        if(anio.length() != 4)
            return false;

        int AAAA = Integer.parseInt(anio);
        int MM = Integer.parseInt(mes);

        if(MM < 1 || MM > 12)
            return false;

        if(AAAA < YEAR)
            return false;

        if (AAAA == YEAR && MM < MONTH)
            return false;

        return true;
    }
}
